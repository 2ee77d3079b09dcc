/*
 * Renders the confirm button of a join-by-code dialog and launches the join in the given coroutine
 * scope. The button is enabled only when the code has at least four characters and no join is
 * running. Shared MutableState holders carry the typed code, the busy flag, the dialog visibility
 * and the error text between this button and the rest of the dialog.
 */
package com.talmeren.app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight

import com.talmeren.app.data.Game
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.ui.theme.ink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class JoinByCodeButton(
    private val scope: CoroutineScope,
    private val vm: KonViewModel,
    private val onOpenGame: (Game) -> Unit,
    private val busy: MutableState<Boolean>,
    private val code: MutableState<String>,
    private val showCode: MutableState<Boolean>,
    private val codeError: MutableState<String?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Joins by code; on success closes the code dialog and opens the game, otherwise shows the error
        val onClick: () -> Unit = remember(scope, vm, onOpenGame) { {
            scope.launch {
                busy.value = true
                val r = vm.joinByCode(code.value)
                // Busy is cleared before the result is checked, so both the success path and the
                // error path re-enable the button.
                busy.value = false
                val g = r.game
                if (g != null) {
                    showCode.value = false
                    onOpenGame(g)
                } else {
                    codeError.value = r.error
                }
            }
        } }
        TextButton(
            onClick = onClick,
            enabled = code.value.length >= 4 && !busy.value,
        ) {
            Text(
                if (busy.value) "Входим…" else "Войти",
                color = ink,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
