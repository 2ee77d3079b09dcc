/*
 * Small text pieces shared by the screens: a pill-shaped card that stacks a label over a value,
 * and a bold section heading in ink.
 */
package com.talmeren.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted

/** Small card with a muted label over a bold value, e.g. the balance. */
@Composable
fun KonPill(label: String, value: String) {
    // Shape 50 makes the card a pill. The label is small and muted and the value is bold, so the
    // value stands out.
    Surface(shape = RoundedCornerShape(50), color = card) {
        Column(Modifier.padding(horizontal = 14.dp, vertical = 6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(label, color = muted, style = MaterialTheme.typography.labelSmall)
            Text(value, color = ink, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    // The modifier is passed through so callers can pad the heading or give it weight in a row, as
    // the games tab does.
    Text(text, modifier = modifier, color = ink, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
}
