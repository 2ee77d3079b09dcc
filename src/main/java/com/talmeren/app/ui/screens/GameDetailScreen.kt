/*
 * Detail screen for one game, found by id in the view model's game list. It shows a summary card,
 * the participant names, a join button, the join outcome, the invite code with copy and share
 * actions, and a button to the round screen. Joining goes through JoinGameAction, which launches
 * JoinGame in this screen's coroutine scope with the busy and result holders. The button's label
 * and enabled state follow busy, and the message below it follows result.
 */
package com.talmeren.app.ui.screens

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmeren.app.data.JoinResult
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.data.money
import com.talmeren.app.ui.components.KonPrimaryButton
import com.talmeren.app.ui.components.KonTopBar
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.paper

/** One game: details, join, invite by code and the way to its round. */
@Composable
fun GameDetailScreen(vm: KonViewModel, gameId: String, onBack: () -> Unit, onRound: () -> Unit) {
    // KonTopBar returns Unit, so when no game has this id the screen draws only the top bar and
    // returns.
    val game = vm.games.firstOrNull { it.id == gameId } ?: return KonTopBar("Игра", onBack)
    val scope = rememberCoroutineScope()
    // These use plain remember, not rememberSaveable, so busy and the last outcome are lost when
    // the screen leaves composition or the activity is recreated.
    val busy = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<JoinResult?>(null) }
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    Column(Modifier.fillMaxSize().background(paper)) {
        KonTopBar("Игра №${game.number}", onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Surface(shape = RoundedCornerShape(18.dp), color = card) {
                Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    SummaryRow("Игроков", "${game.players}")
                    SummaryRow("Ставка", "${money(game.stake)} ₽")
                    SummaryRow("Победителей", "${game.winners}")
                    SummaryRow("Старт", "${game.startTime}, ${game.date}")
                    // The statuses "open" and "finished" get Russian labels, and any other status
                    // string is shown as it is.
                    SummaryRow("Статус", when (game.status) { "open" -> "Идёт набор"; "finished" -> "Завершена"; else -> game.status })
                }
            }
            // The participants line is left out when the list is empty.
            if (game.participantNames.isNotEmpty()) {
                Text("Участники: ${game.participantNames.joinToString(", ")}", color = ink, style = MaterialTheme.typography.bodyMedium)
            }
            KonPrimaryButton(
                if (busy.value) "Входим…" else "Участвовать",
                JoinGameAction(scope, vm, game, busy, result),
                Modifier.fillMaxWidth(),
                enabled = !busy.value,
            )
            result.value?.let {
                // The when has no else, so the compiler requires a branch for each JoinResult
                // case, and any new case must get a message here.
                val text = when (it) {
                    JoinResult.Success -> "Вы в игре! Ставка списана"
                    JoinResult.NoFunds -> "Недостаточно средств на балансе"
                    JoinResult.Already -> "Вы уже участвуете в этой игре"
                    JoinResult.Failed -> "Не удалось войти в игру"
                }
                Text(text, color = ink, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
            }
            // The invite block appears only when the game has a non-null invite code.
            game.inviteCode?.let { code ->
                Text("Код приглашения: $code", color = ink, style = MaterialTheme.typography.bodyMedium)
                Row {
                    // vm.inviteText may return null, and then the tap copies nothing.
                    TextButton(onClick = { vm.inviteText(game)?.let { clipboard.setText(AnnotatedString(it)) } }) {
                        Text("Скопировать", color = ink, fontWeight = FontWeight.SemiBold)
                    }
                    // Shares vm.inviteUrl as plain text through the system chooser, started from
                    // the composition's context.
                    TextButton(onClick = {
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, vm.inviteUrl(game))
                        context.startActivity(Intent.createChooser(send, "Пригласить в игру"))
                    }) {
                        Text("Поделиться", color = ink, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
            // Shown whether or not the user has joined, and it pushes the round route for this
            // game.
            KonPrimaryButton("Раунд", onRound, Modifier.fillMaxWidth())
        }
    }
}
