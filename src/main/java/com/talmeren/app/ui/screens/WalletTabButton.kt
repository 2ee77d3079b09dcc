/*
 * Submit button for the wallet form: each click parses the typed amount and launches
 * submitWalletAction in the given scope.
 */
package com.talmeren.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.talmeren.app.data.KonViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WalletTabButton(
    private val scope: CoroutineScope,
    private val isTopUp: Boolean,
    private val vm: KonViewModel,
    private val amount: MutableState<String>,
    private val walletError: MutableState<String?>,
    private val action: MutableState<String?>
) {

    @Composable
    operator fun invoke() {
        // amount is read inside the lambda at click time, so the handler sees the latest text
        // without being a key.
        val onClick: () -> Unit = remember(scope, isTopUp, vm) {
            {
                // Text that isn't a whole Int, such as "" or "12.5", becomes 0.
                val value = amount.value.toIntOrNull() ?: 0
                scope.launch {
                    submitWalletAction(isTopUp, vm, value, walletError, action)
                }
            }
        }
        TextButton(onClick = onClick, content = walletActionButtonContent)
    }
}
