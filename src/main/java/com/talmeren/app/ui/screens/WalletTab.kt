/*
 * Shows the wallet tab as one lazy list: the balance, two buttons that open an amount form for a
 * top-up or a withdrawal, an optional view-model error with a dismiss button, and the transaction
 * history. WalletTab owns the form's state in three remembered holders: the mode, the digit-only
 * amount text and the form's own error. It hands them to the stateless WalletForm, which reads
 * them, and to WalletTabButton, the confirm control the form renders. Clearing the mode removes
 * the form from the list, and opening a mode always resets the amount and the error first.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.data.Transaction
import com.talmeren.app.data.money
import com.talmeren.app.ui.components.KonPrimaryButton
import com.talmeren.app.ui.components.KonTextField
import com.talmeren.app.ui.components.SectionTitle
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted
import com.talmeren.app.ui.theme.red
import com.talmeren.app.ui.theme.violet

/**
 * Preset chip amounts in rubles. A chip counts as selected only when the typed text equals its
 * digits exactly, so "1000" highlights the 1000 chip but "01000" highlights none.
 */
private val presets = listOf(500, 1000, 5000)

/** Label of the wallet form's confirm button. */
internal val walletActionButtonContent: @Composable RowScope.() -> Unit = {
    Text("Подтвердить", color = ink, fontWeight = FontWeight.SemiBold)
}

@Composable
fun WalletTab(vm: KonViewModel) {
    // This scope is tied to the composition and handed to the confirm control, so coroutines
    // launched in it are cancelled when the tab leaves composition.
    val scope = rememberCoroutineScope()
    // "topup" or "withdraw" while the amount form is open; null when it is closed.
    val action = remember { mutableStateOf<String?>(null) }
    val amount = remember { mutableStateOf("") }
    val walletError = remember { mutableStateOf<String?>(null) }
    // Opening either mode, or the same one again, starts with an empty amount and no error, so a
    // refusal from the previous attempt never carries over.
    val open = { which: String -> action.value = which; amount.value = ""; walletError.value = null }
    LazyColumn(
        Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            SectionTitle("Кошелёк")
            Text("Баланс", color = muted, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(top = 12.dp))
            Text("${money(vm.balance)} ₽", color = ink, style = MaterialTheme.typography.headlineLarge, fontWeight = FontWeight.Bold)
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                KonPrimaryButton("Пополнить", { open("topup") }, Modifier.weight(1f))
                KonPrimaryButton("Вывести", { open("withdraw") }, Modifier.weight(1f))
            }
        }
        // The form item exists only while a mode is set; setting action back to null drops it from
        // the list.
        action.value?.let { which ->
            val isTopUp = which == "topup"
            // Cancel clears only the mode. The stale amount and error stay until open() resets
            // them the next time.
            item { WalletForm(isTopUp, WalletTabButton(scope, isTopUp, vm, amount, walletError, action), amount.value, { amount.value = it }, walletError.value) { action.value = null } }
        }
        // The view model's error is separate from the form's own error. It stays after the form
        // closes, until clearError runs.
        vm.lastError?.let { message ->
            item {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(message, color = red, style = MaterialTheme.typography.bodySmall, modifier = Modifier.weight(1f))
                    TextButton(onClick = vm::clearError) { Text("Скрыть", color = ink) }
                }
            }
        }
        item { SectionTitle("История", Modifier.padding(top = 8.dp)) }
        // Rows follow the view model's list order and are keyed by position, since no key is
        // given.
        items(vm.transactions) { TransactionRow(it) }
    }
}

@Composable
private fun WalletForm(isTopUp: Boolean, confirm: WalletTabButton, amount: String, onAmount: (String) -> Unit, error: String?, onCancel: () -> Unit) {
    Surface(shape = RoundedCornerShape(18.dp), color = card) {
        Column(Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(if (isTopUp) "Пополнение" else "Вывод", color = ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            // Every edit keeps only digits, so typing "1 000" stores "1000". Deleting everything
            // passes an empty string on.
            KonTextField(value = amount, onValueChange = { onAmount(it.filter(Char::isDigit)) }, placeholder = "Сумма, ₽", keyboardType = KeyboardType.Number)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                presets.forEach { preset ->
                    val selected = amount == "$preset"
                    Surface(
                        onClick = { onAmount("$preset") },
                        shape = RoundedCornerShape(50),
                        color = card,
                        border = BorderStroke(1.dp, if (selected) violet else ink.copy(alpha = .12f)),
                    ) { WalletPresetLabel(preset, selected)() }
                }
            }
            error?.let { Text(it, color = red, style = MaterialTheme.typography.bodySmall) }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onCancel) { Text("Отмена", color = muted) }
                // With Arrangement.End, the confirm control sits at the right, after Cancel.
                confirm()
            }
        }
    }
}

@Composable
private fun TransactionRow(t: Transaction) {
    Surface(shape = RoundedCornerShape(18.dp), color = card, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(t.title, color = ink, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
                Text(t.time, color = muted, style = MaterialTheme.typography.bodySmall)
            }
            // A plus is prepended only for amounts above zero: 1000 gets "+" before its formatted
            // amount, while zero and negatives get nothing added here.
            Text("${if (t.amount > 0) "+" else ""}${money(t.amount)} ₽", color = ink, fontWeight = FontWeight.Bold)
        }
    }
}
