/*
 * User record with an integer balance; field names match the JSON keys directly.
 */
package com.talmeren.app.data.remote

data class UserDto(val id: String, val name: String, val balance: Int)
