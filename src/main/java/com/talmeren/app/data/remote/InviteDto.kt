/*
 * Invite details for a game: code, link and share text.
 */
package com.talmeren.app.data.remote

import com.google.gson.annotations.SerializedName

data class InviteDto(
    val code: String,
    val link: String,
    @SerializedName("share_text") val shareText: String,
)
