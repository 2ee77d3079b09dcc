/*
 * Collects a new game's stake, number of winners and start delay in minutes in remembered Compose
 * state, and shows the stake next to the user's balance. Every edit recomposes the screen, which
 * derives the numeric stake and the next game number again. The create button launches a coroutine
 * that passes the three values to the model's create. On success the winner count and delay go
 * back to their defaults and onCreated gets the new game's id. On failure the message appears in
 * red under the button.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.data.money
import com.talmeren.app.ui.components.KonPrimaryButton
import com.talmeren.app.ui.components.KonTextField
import com.talmeren.app.ui.components.KonTopBar
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted
import com.talmeren.app.ui.theme.paper
import com.talmeren.app.ui.theme.red
import com.talmeren.app.ui.theme.violet
import kotlinx.coroutines.launch

/** Создание новой игры: ставка, число победителей, старт через. */
@Composable
fun NewGameScreen(model: KonViewModel, onBack: () -> Unit, onCreated: (String) -> Unit) {
    // Kept as text so the field can be empty or mid-edit; the number used for the summary and for
    // create comes from stakeValue below.
    var stake by remember { mutableStateOf("1000") }
    var winners by remember { mutableIntStateOf(1) }            // число победителей, не меньше 1
    var startMinutes by remember { mutableIntStateOf(60) }      // 2 мин / 1 час / 24 часа
    // Holds the last failure text; null hides the error line under the button.
    var error by remember { mutableStateOf<String?>(null) }
    // True while a create call is running; it disables the button and swaps the button's label.
    var creating by remember { mutableStateOf(false) }
    // Scope tied to this composition, used to run the suspending create call from the click
    // handler.
    val scope = rememberCoroutineScope()
    // Номер новой игры — по максимуму среди существующих.
    val nextNumber = (model.games.maxOfOrNull { it.number } ?: 0) + 1

    // An empty field gives 0, which keeps the create button disabled. The digit filter caps input
    // at seven digits, so the largest value, 9999999, still fits an Int.
    val stakeValue = stake.toIntOrNull() ?: 0

    Column(Modifier.fillMaxSize().background(paper)) {
        KonTopBar("Новая игра", onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp),
        ) {
            Spacer(Modifier.height(10.dp))
            // With no games the title reads №1; with games numbered 3 and 7 it reads №8, and gaps
            // between numbers are never filled.
            Text("Игра №$nextNumber", style = MaterialTheme.typography.headlineLarge, color = ink)
            Spacer(Modifier.height(8.dp))
            Text("Задайте параметры — вы станете первым участником", style = MaterialTheme.typography.bodyMedium, color = muted)
            Spacer(Modifier.height(24.dp))

            FieldLabel("Ставка, ₽")
            Spacer(Modifier.height(8.dp))
            // Non-digits are dropped and only the first seven digits are kept, so typing 12a34
            // stores 1234 and no sign or decimal point can reach the stake.
            KonTextField(value = stake, onValueChange = { stake = it.filter(Char::isDigit).take(7) }, placeholder = "Например, 1000", keyboardType = KeyboardType.Number)

            Spacer(Modifier.height(20.dp))
            FieldLabel("Победителей")
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Clamped at 1, so tapping minus while the count is 1 leaves it at 1.
                StepButton(Icons.Outlined.Remove) { winners = (winners - 1).coerceAtLeast(1) }
                Text(
                    "$winners", modifier = Modifier.width(64.dp), textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleLarge, color = ink,
                )
                StepButton(Icons.Outlined.Add) { winners += 1 }
            }

            Spacer(Modifier.height(20.dp))
            FieldLabel("Старт через")
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // A chip is highlighted when startMinutes equals its value, and startMinutes only
                // ever holds 2, 60 or 1440, so exactly one chip is selected.
                StartChip("2 мин", selected = startMinutes == 2) { startMinutes = 2 }
                StartChip("1 час", selected = startMinutes == 60) { startMinutes = 60 }
                StartChip("24 часа", selected = startMinutes == 24 * 60) { startMinutes = 24 * 60 }
            }

            Spacer(Modifier.height(24.dp))
            // Shows the entered stake beside model.balance, the same two values the button's
            // enabled rule compares.
            Surface(shape = RoundedCornerShape(18.dp), color = card) {
                Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    SummaryRow("Ставка", "${money(stakeValue)} ₽")
                    SummaryRow("Ваш баланс", "${money(model.balance)} ₽")
                }
            }

            Spacer(Modifier.height(26.dp))
            // Enabled only for a positive stake no higher than the balance: with a balance of 500,
            // a stake of 1000 disables it while 500 is allowed.
            KonPrimaryButton(
                if (creating) "Создаём…" else "Создать игру",
                onClick = {
                    scope.launch {
                        // Both are set before the suspending call, so the busy label shows during
                        // the call and any earlier error disappears.
                        creating = true; error = null
                        // A null game fails with no message, so the screen's own text shows.
                        runCatching { model.create(stakeValue, winners, startMinutes)!!.id }
                            .onSuccess { id -> winners = 1; startMinutes = 60; onCreated(id) }   // сброс формы
                            .onFailure { error = it.message ?: "не удалось создать игру" }
                        // Runs after success and failure alike, so the button is enabled again; on
                        // success this happens after onCreated has been called. The stake keeps
                        // its value.
                        creating = false
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !creating && stakeValue > 0 && stakeValue <= model.balance,
            )
            // The spacer and red text appear only while error is non-null, so there is no extra
            // gap when there is no error.
            error?.let { Spacer(Modifier.height(10.dp)); Text(it, color = red, style = MaterialTheme.typography.bodySmall, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center) }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Bold heading placed above each input group.
 */
@Composable private fun FieldLabel(text: String) =
    Text(text, style = MaterialTheme.typography.labelMedium, color = ink, fontWeight = FontWeight.Bold)

@Composable
private fun StepButton(icon: ImageVector, onClick: () -> Unit) {
    // Circular 48 dp tap target with a centered 20 dp icon; the null contentDescription means the
    // icon has no spoken label of its own.
    Surface(onClick = onClick, shape = CircleShape, color = card, modifier = Modifier.size(48.dp)) {
        Box(contentAlignment = Alignment.Center) { Icon(icon, contentDescription = null, tint = ink, modifier = Modifier.size(20.dp)) }
    }
}

@Composable
private fun StartChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // RoundedCornerShape(50) rounds the corners by 50 percent, which gives a pill shape; when
    // selected, the fill, border and text all turn violet.
    Surface(
        onClick = onClick, shape = RoundedCornerShape(50),
        color = if (selected) violet.copy(alpha = 0.14f) else Color.Transparent,
        border = BorderStroke(1.dp, if (selected) violet else ink.copy(alpha = .12f)),
    ) {
        Text(label, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.SemiBold,
            color = if (selected) violet else ink, modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp))
    }
}

/**
 * Internal, so code elsewhere in the module may call it; SpaceBetween puts the label at the left
 * edge and the value at the right.
 */
@Composable
internal fun SummaryRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, style = MaterialTheme.typography.bodyMedium, color = muted)
        Text(value, style = MaterialTheme.typography.bodyMedium, color = ink, fontWeight = FontWeight.Bold)
    }
}
