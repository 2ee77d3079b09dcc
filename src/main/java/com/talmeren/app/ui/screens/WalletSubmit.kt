package com.talmeren.app.ui.screens

import androidx.compose.runtime.MutableState

import com.talmeren.app.data.KonViewModel

internal suspend fun submitWalletAction(
    isTopUp: Boolean,
    vm: KonViewModel,
    value: Int,
    walletError: MutableState<String?>,
    action: MutableState<String?>
) {
    if (isTopUp) {
        vm.topUpRemote(value)
    } else if (!vm.withdrawRemote(value)) {
        walletError.value = "Вывод недоступен в демо-версии"
    }
    // The action closes only when walletError is null, and that includes an error left from an
    // earlier submit.
    if (walletError.value == null) {
        action.value = null
    }
}
