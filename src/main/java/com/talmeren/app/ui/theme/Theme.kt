/*
 * Wraps content in MaterialTheme with a light scheme built from the palette and the Montserrat
 * type scale; color roles not listed in konColors keep lightColorScheme's defaults.
 */
package com.talmeren.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val konColors = lightColorScheme(
    primary = ink,
    onPrimary = Color.White,
    secondary = violet,
    background = paper,
    onBackground = ink,
    surface = card,
    onSurface = ink,
    error = red,
)

@Composable
fun KonTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = konColors, typography = konTypography, content = content)
}
