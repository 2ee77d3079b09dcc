/*
 * Gson-mapped transaction record whose created_at value is kept as an unparsed string.
 */
package com.talmeren.app.data.remote

import com.google.gson.annotations.SerializedName

data class TransactionDto(
    val id: String,
    val title: String,
    val amount: Int,
    @SerializedName("created_at") val createdAt: String,
)
