/*
 * Builds a Montserrat family from four bundled font files, then a Typography that keeps Material's
 * default sizes, line heights and spacing but swaps in that family for all fifteen styles.
 */
package com.talmeren.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.talmeren.app.R

/**
 * Only Normal, Medium, SemiBold and Bold have files; text asking for any other weight resolves to
 * the closest of these.
 */
val montserrat = FontFamily(
    Font(R.font.montserrat_regular, FontWeight.Normal),
    Font(R.font.montserrat_medium, FontWeight.Medium),
    Font(R.font.montserrat_semibold, FontWeight.SemiBold),
    Font(R.font.montserrat_bold, FontWeight.Bold),
)

private fun TextStyle.montserrat() = copy(fontFamily = montserrat)

/** Material's default scale, set in Montserrat. */
val konTypography = Typography().run {
    // Inside run the receiver is a default Typography, so each argument is Material's default
    // style with only the font family replaced.
    Typography(
        displayLarge = displayLarge.montserrat(),
        displayMedium = displayMedium.montserrat(),
        displaySmall = displaySmall.montserrat(),
        headlineLarge = headlineLarge.montserrat(),
        headlineMedium = headlineMedium.montserrat(),
        headlineSmall = headlineSmall.montserrat(),
        titleLarge = titleLarge.montserrat(),
        titleMedium = titleMedium.montserrat(),
        titleSmall = titleSmall.montserrat(),
        bodyLarge = bodyLarge.montserrat(),
        bodyMedium = bodyMedium.montserrat(),
        bodySmall = bodySmall.montserrat(),
        labelLarge = labelLarge.montserrat(),
        labelMedium = labelMedium.montserrat(),
        labelSmall = labelSmall.montserrat(),
    )
}
