/*
 * Reply to device sign-in, holding the session token and user.
 */
package com.talmeren.app.data.remote

data class AuthResponse(
    val token: String,
    val user: UserDto,
)
