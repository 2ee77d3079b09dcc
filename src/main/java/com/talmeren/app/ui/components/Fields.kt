/*
 * Wraps Material 3's OutlinedTextField as a full-width, rounded text input coloured from the
 * theme's ink and card values; the caller owns the text and passes it back through value and
 * onValueChange.
 */
package com.talmeren.app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted

/**
 * Stateless: typed text appears only once the caller stores the string from onValueChange and
 * recomposes with it as value. keyboardType only picks the soft keyboard layout and does not
 * filter input.
 */
@Composable
fun KonTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
) {
    // The unfocused border is ink at 18% alpha, so only the focused field shows a full-strength
    // outline.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = {
            Text(placeholder, color = muted, style = MaterialTheme.typography.bodyMedium)
        },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = singleLine,
        shape = RoundedCornerShape(16.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = ink,
            unfocusedTextColor = ink,
            focusedContainerColor = card,
            unfocusedContainerColor = card,
            cursorColor = ink,
            focusedBorderColor = ink,
            unfocusedBorderColor = ink.copy(alpha = 0.18f),
        ),
    )
}
