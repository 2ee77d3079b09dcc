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
    walletError.value = null
    if (isTopUp) {
        vm.topUpRemote(value)
    } else if (!vm.withdrawRemote(value)) {
        walletError.value = "Вывод недоступен в демо-версии"
    }
    // The error is cleared as the submit starts, so only this submit's failure keeps the form open.
    if (walletError.value == null) {
        action.value = null
    }
}
