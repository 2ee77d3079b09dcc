/*
 * Draws the entry screen as a full-screen layered layout: brand art and logo at the top, overlaid
 * by a white bottom sheet with a slogan, a subtitle, a continue button and a demo notice. The only
 * input is the onContinue callback, which the button forwards unchanged, so navigation is up to
 * the caller. Colours come from the shared theme values paper, ink and muted.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talmeren.app.ui.components.BrandArt
import com.talmeren.app.ui.components.KonLogo
import com.talmeren.app.ui.components.KonPrimaryButton
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted
import com.talmeren.app.ui.theme.paper

@Composable
fun LoginScreen(onContinue: () -> Unit) {
    // The Box stacks its children in order, so the Surface declared after the Column draws on top
    // of it; on short screens the sheet can cover the lower part of the art or the logo.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(paper),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With matchHeightConstraintsFirst set to false, the height is taken from the width,
            // so a 360 dp wide screen gets a 360 dp tall square of art.
            BrandArt(modifier = Modifier.fillMaxWidth().aspectRatio(1f, matchHeightConstraintsFirst = false))
            // This ColumnScope align centres only the logo, overriding the column's Start
            // alignment.
            KonLogo(modifier = Modifier.align(Alignment.CenterHorizontally), fontSize = 36.sp, markSize = 34.dp)
        }

        // Aligning to BottomCenter pins the sheet to the bottom edge, and its height comes from
        // its content.
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
            color = Color.White,
            shadowElevation = 18.dp,
        ) {
            // navigationBarsPadding comes before padding, so the 24/26 dp inset is added on top of
            // the system navigation bar inset rather than overlapping it.
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 24.dp, vertical = 26.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = buildAnnotatedString {
                        append("Играй, ")
                        // Only the middle phrase is bold; the spans on either side use the Text's
                        // default weight.
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("выигрывай, ") }
                        append("разыгрывай, дари")
                    },
                    color = ink,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp,
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = "Коллекционируй, придумывай розыгрыши",
                    color = muted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(22.dp))
                // The full-width button passes onContinue straight through as its click handler.
                KonPrimaryButton(
                    text = "Продолжить без регистрации",
                    onClick = onContinue,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = "Демо-версия · данные не сохраняются",
                    color = muted,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}
