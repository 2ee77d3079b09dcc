/*
 * Holds one game as an immutable record: player and winner counts, stake, display time and date,
 * and ring color. Its defaults describe a fresh open game: not joined, no win, zero payout, and no
 * invite code, epoch start or creator.
 */
package com.talmeren.app.data

import androidx.compose.ui.graphics.Color

data class Game(
    val id: String,
    val number: Int,
    val players: Int,
    val stake: Int,
    val winners: Int,
    val startTime: String,
    val date: String,
    val ring: Color,
    val joined: Boolean = false,
    val status: String = "open",
    val isWinner: Boolean = false,
    val payout: Int = 0,
    val inviteCode: String? = null,
    val startsAtEpoch: Long? = null,
    val participantNames: List<String> = emptyList(),
    val creatorId: String? = null,
)
