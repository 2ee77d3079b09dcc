/*
 * Defines a fixed palette of fully opaque ARGB colors that the theme and the screens import by
 * name rather than read through MaterialTheme.
 */
package com.talmeren.app.ui.theme

import androidx.compose.ui.graphics.Color

val ink = Color(0xFF16161D)
val muted = Color(0xFF7A7A86)
val paper = Color(0xFFF7F3EC)
val card = Color(0xFFFFFFFF)
val red = Color(0xFFE8463B)
val navy = Color(0xFF1F2A5C)
val teal = Color(0xFF2BA89A)
val yellow = Color(0xFFFFC82E)
val sky = Color(0xFF6FB7F2)
val pink = Color(0xFFF59AB8)
val lavender = Color(0xFFB9A6F2)
val violet = Color(0xFF7B4FE0)
