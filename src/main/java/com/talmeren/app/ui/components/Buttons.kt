/*
 * Main action button built on the Material3 Button, with fixed ink and white colours and an
 * optional leading icon. Callers set its size through modifier and switch it off with enabled.
 */
package com.talmeren.app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted

/** Main action: white text on ink, muted when disabled. */
@Composable
fun KonPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
) {
    // RoundedCornerShape(50) rounds each corner by half the height, which gives a pill. The
    // disabled colours fade ink and muted instead of using the theme defaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = ink,
            contentColor = Color.White,
            disabledContainerColor = muted.copy(alpha = 0.3f),
            disabledContentColor = ink.copy(alpha = 0.5f),
        ),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 14.dp),
    ) {
        // With an icon, it is drawn at 18dp and followed by an 8dp gap. With null, only the text
        // is shown.
        icon?.let {
            Icon(it, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        // No color is passed, so the text takes the button's content colour and follows the
        // enabled and disabled colours above.
        Text(text, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.SemiBold)
    }
}
