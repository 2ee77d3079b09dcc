/*
 * Draws a full-screen onboarding page on the theme's paper background and passes any tap on it to
 * the caller's onContinue lambda. The single column stacks square brand art, a centered logo, and
 * a weighted spacer that pushes the tagline row to the bottom. Only the remembered interaction
 * source is kept across recompositions; what happens after the tap is up to the caller.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talmeren.app.ui.components.BrandArt
import com.talmeren.app.ui.components.KonLogo
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.paper

// Art, logo, tagline and an "up" arrow; the whole screen acts as the
// continue button, without a click indication.
@Composable
fun OnboardingScreen(onContinue: () -> Unit) {
    // Remembered so clickable gets the same interaction source on every recomposition instead of a
    // new one each time.
    val source = remember { MutableInteractionSource() }
    // Background comes before systemBarsPadding, so paper also fills behind the system bars;
    // clickable comes after it, so the tap area is the inset content region.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(paper)
            .systemBarsPadding()
            .clickable(interactionSource = source, indication = null, onClick = onContinue),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With full width and ratio 1, the art is as tall as it is wide, e.g. 360 dp by 360 dp on
        // a 360 dp wide screen.
        BrandArt(Modifier.fillMaxWidth().aspectRatio(1f))
        Spacer(Modifier.height(4.dp))
        KonLogo(
            fontSize = 40.sp,
            markSize = 38.dp,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        // Takes whatever height remains after the art, logo and tagline row are measured, so the
        // row sits at the bottom; it shrinks to zero when nothing remains.
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 16.dp, bottom = 30.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Weight gives the text the row width minus the 32 dp icon and its padding, so lines
            // wrap before reaching the arrow.
            Column(modifier = Modifier.weight(1f)) {
                Text("Играй,", color = ink, fontSize = 30.sp, lineHeight = 40.sp)
                Text("выигрывай,", color = ink, fontSize = 30.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold)
                Text("разыгрывай, дари", color = ink, fontSize = 30.sp, lineHeight = 40.sp)
            }
            // The icon has no click handler of its own; a tap on it falls through to the Column's
            // clickable.
            Icon(
                Icons.Outlined.ArrowUpward,
                contentDescription = "Продолжить",
                tint = ink,
                modifier = Modifier.padding(top = 6.dp, end = 6.dp).size(32.dp),
            )
        }
    }
}
