/*
 * Gson-mapped participant record; SerializedName maps the snake_case keys user_id and is_winner,
 * and payout may be null.
 */
package com.talmeren.app.data.remote

import com.google.gson.annotations.SerializedName

data class ParticipantDto(
    @SerializedName("user_id") val userId: String,
    val name: String,
    @SerializedName("is_winner") val isWinner: Boolean,
    val payout: Int?,
)
