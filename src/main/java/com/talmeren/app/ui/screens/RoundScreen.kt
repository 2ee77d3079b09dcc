/*
 * Shows the outcome of a round for one game. On entry, a LaunchedEffect runs LoadRound into the
 * round holder and then clears busy. The "again" button launches DrawRound in the screen's scope
 * with the same busy and round holders. The headline is chosen from round and busy. When the game
 * id is not in the view model's list, the title drops the game number, winners shows 0 and no
 * button appears.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmeren.app.data.DemoRound
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.data.money
import com.talmeren.app.ui.components.KonPrimaryButton
import com.talmeren.app.ui.components.KonTopBar
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted
import com.talmeren.app.ui.theme.paper
import kotlinx.coroutines.launch

/** Draws a round of the game on entry and on each "again". */
@Composable
fun RoundScreen(vm: KonViewModel, gameId: String, onBack: () -> Unit) {
    val round = remember { mutableStateOf<DemoRound?>(null) }
    // Starts as true so the first frame reads as drawing, not as a failure, before LoadRound has
    // finished.
    val busy = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // Keyed on gameId, so the load restarts if the id changes and is cancelled when the screen
    // leaves composition.
    LaunchedEffect(gameId) { LoadRound(vm, round, gameId).run(); busy.value = false }
    val game = vm.games.firstOrNull { it.id == gameId }
    Column(Modifier.fillMaxSize().background(paper)) {
        KonTopBar(game?.let { "Раунд · Игра №${it.number}" } ?: "Раунд", onBack)
        Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val r = round.value
            Text(
                when {
                    // With no round and busy still true, the drawing text is shown. With no round
                    // after busy has cleared, the load produced nothing and the failure text is
                    // shown.
                    r == null -> if (busy.value) "Разыгрываем…" else "Не удалось провести раунд"
                    r.won -> "Вы выиграли ${money(r.payout)} ₽!"
                    else -> "В этот раз без выигрыша"
                },
                color = ink, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold,
            )
            Text("Победителей в игре: ${game?.winners ?: 0}", color = muted, style = MaterialTheme.typography.bodyMedium)
            game?.let { g ->
                KonPrimaryButton(
                    "Разыграть ещё раз",
                    { scope.launch { DrawRound(vm, g, busy, round).run() } },
                    Modifier.fillMaxWidth(),
                    enabled = !busy.value,
                )
            }
        }
    }
}
