/*
 * One display notification: title, body, preformatted time text and accent colour.
 */
package com.talmeren.app.data

import androidx.compose.ui.graphics.Color

data class KonNotification(val title: String, val body: String, val time: String, val color: Color)
