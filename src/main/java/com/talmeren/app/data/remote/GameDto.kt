/*
 * A game as the server returns it, with snake_case JSON names mapped through @SerializedName.
 */
package com.talmeren.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * startsAt holds the UTC timestamp string that toGame parses. Only participant names are kept when
 * mapping.
 */
data class GameDto(
    val id: String,
    val number: Int,
    @SerializedName("creator_id") val creatorId: String,
    val stake: Int,
    @SerializedName("winners_count") val winnersCount: Int,
    val status: String,
    @SerializedName("invite_code") val inviteCode: String,
    @SerializedName("starts_at") val startsAt: String,
    val players: Int,
    val joined: Boolean,
    @SerializedName("is_winner") val isWinner: Boolean,
    val payout: Int,
    val participants: List<ParticipantDto> = emptyList(),
)
