/*
 * Holds a friend's display data and avatar color; invited defaults to false.
 */
package com.talmeren.app.data

import androidx.compose.ui.graphics.Color

data class Friend(
    val name: String,
    val nick: String,
    val initials: String,
    val color: Color,
    val invited: Boolean = false,
)
