/*
 * Draws one wallet preset chip's text: the amount formatted by money plus a ruble sign, violet
 * when selected and ink otherwise.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talmeren.app.data.money
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.violet

internal class WalletPresetLabel(
    private val preset: Int,
    private val selected: Boolean
) {

    @Composable
    operator fun invoke() {
        Text(
            text = "${money(preset)} ₽",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (selected) violet else ink,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
