package com.talmeren.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.montserrat

/**
 * KON brand mark — three overlapping ring outlines drawn in a single ink
 * colour.
 *
 * @param modifier size it (a square). Default color follows the theme ink.
 */
@Composable
fun KonMark(modifier: Modifier = Modifier, color: Color = ink, strokeWidth: Dp = 1.6.dp) {
    Canvas(modifier = modifier) {
        // Sizes come from the shorter side, so a non-square modifier still draws round, uncropped
        // rings; a 30×40 canvas uses 30.
        val s = size.minDimension
        // The rings span 0.03s to 0.90s on both axes, which leaves room for the half of the stroke
        // drawn outside each radius.
        val sw = strokeWidth.toPx()
        // Three overlapping circles, positioned relative to the canvas size.
        drawCircle(color, radius = s * 0.27f, center = Offset(s * 0.30f, s * 0.62f), style = Stroke(sw))
        drawCircle(color, radius = s * 0.20f, center = Offset(s * 0.64f, s * 0.38f), style = Stroke(sw))
        drawCircle(color, radius = s * 0.10f, center = Offset(s * 0.80f, s * 0.76f), style = Stroke(sw))
    }
}

/**
 * The KON wordmark: Montserrat bold caps followed by the ring mark.
 * Vertically centers the mark with the caps.
 */
@Composable
fun KonLogo(
    modifier: Modifier = Modifier,
    color: Color = ink,
    fontSize: TextUnit = 30.sp,
    markSize: Dp = 30.dp,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "KON",
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = montserrat,
            letterSpacing = (-0.5).sp,
        )
        // The raw sp number is used as dp, so 30.sp gives a 3.6dp gap that does not follow system
        // font scaling.
        Spacer(Modifier.width(fontSize.value.dp * 0.12f))
        KonMark(Modifier.size(markSize), color = color)
    }
}
