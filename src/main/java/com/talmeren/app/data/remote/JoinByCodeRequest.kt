package com.talmeren.app.data.remote

/**
 * Body for POST api/games/join-by-code: the invite code as typed.
 */
data class JoinByCodeRequest(val code: String)
