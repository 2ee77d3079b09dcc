/*
 * Request body holding a single integer amount for a top-up.
 */
package com.talmeren.app.data.remote

data class TopUpRequest(val amount: Int)
