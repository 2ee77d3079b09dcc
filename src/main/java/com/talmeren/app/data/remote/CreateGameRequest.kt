/*
 * Body for creating a game; Gson writes two fields in snake_case names.
 */
package com.talmeren.app.data.remote

import com.google.gson.annotations.SerializedName

data class CreateGameRequest(
    val stake: Int,
    @SerializedName("winners_count") val winnersCount: Int,
    @SerializedName("starts_in_minutes") val startsInMinutes: Int,
)
