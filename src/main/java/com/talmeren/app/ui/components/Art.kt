/*
 * Draws decorative brand art on a Compose Canvas, with every position and size taken as a fraction
 * of the canvas width or height, so it scales to any size. Layers are painted back to front: a
 * faint outline circle and a tilted oval, optional edge circles, a 2x2 grid of coloured circles,
 * then a 2x2 block of squares meeting at the centre.
 */
package com.talmeren.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.dp
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.navy
import com.talmeren.app.ui.theme.red
import com.talmeren.app.ui.theme.teal
import com.talmeren.app.ui.theme.yellow

@Composable
fun BrandArt(modifier: Modifier = Modifier, withRingRibbon: Boolean = true) {
    Canvas(modifier) {
        val w = size.width; val h = size.height
        // The circle radius is 0.205w, so the centres at 0.26w and 0.74w leave a 0.07w horizontal
        // gap between neighbours.
        val r = w * 0.205f

        // Converting 1dp to pixels keeps the outline one density-independent pixel thick on any
        // screen.
        val strokeWidth = 1.dp.toPx()

        drawCircle(
            color = ink.copy(alpha = 0.16f), radius = r * 1.62f,
            center = Offset(w * 0.5f, h * 0.5f), style = Stroke(width = strokeWidth)
        )
        // DrawScope rotates clockwise for positive degrees, so the oval tilts 16° counterclockwise
        // about the centre.
        withTransform({ rotate(degrees = -16f, pivot = Offset(w * 0.5f, h * 0.5f)) }) {
            // The oval spans x from -0.04w to 1.04w, so it runs slightly past both side edges.
            drawOval(
                color = ink.copy(alpha = 0.16f),
                topLeft = Offset(-w * 0.04f, h * 0.06f),
                size = Size(w * 1.08f, h * 0.88f),
                style = Stroke(width = strokeWidth)
            )
        }
        // Extra circles partly outside the canvas bounds on both sides
        if (withRingRibbon) {
            // With its centre at -0.155w and radius 0.205w, only a 0.05w sliver shows, ending
            // 0.005w short of the main red circle's left edge at 0.055w.
            drawCircle(red, r, Offset(-w * 0.155f, h * 0.27f))
            drawCircle(teal, r, Offset(-w * 0.155f, h * 0.73f))
            drawCircle(red, r, Offset(w * 1.155f, h * 0.27f))
            drawCircle(teal, r, Offset(w * 1.155f, h * 0.73f))
        }
        drawCircle(red, r, Offset(w * 0.26f, h * 0.27f))
        drawCircle(navy, r, Offset(w * 0.74f, h * 0.27f))
        drawCircle(teal, r, Offset(w * 0.26f, h * 0.73f))
        drawCircle(yellow, r, Offset(w * 0.74f, h * 0.73f))
        // sq uses only the width, so each tile stays square on a non-square canvas. The block
        // spans 0.365w to 0.635w and is drawn last, so it covers the inner edges of the circles,
        // which reach 0.465w.
        val sq = w * 0.135f
        drawRect(yellow, Offset(w * 0.5f - sq, h * 0.5f - sq), Size(sq, sq))
        drawRect(ink, Offset(w * 0.5f, h * 0.5f - sq), Size(sq, sq))
        drawRect(navy, Offset(w * 0.5f - sq, h * 0.5f), Size(sq, sq))
        drawRect(red, Offset(w * 0.5f, h * 0.5f), Size(sq, sq))
    }
}
