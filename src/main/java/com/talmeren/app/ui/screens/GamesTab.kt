/*
 * Lists the view model's games and lets the user join one by typing an invite code. The list works
 * by index, as on the friends tab. GamesItemKey gets the id selector, GamesContentType wraps
 * GamesNullContentType (which returns null for every item), and GamesTabItemContent draws each row
 * and forwards taps to onOpenGame. The code dialog runs on four state holders kept here and shared
 * with JoinByCodeButton. That button sends the code, then either closes the dialog and opens the
 * game, or stores the error text.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.talmeren.app.data.Game
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.data.money
import com.talmeren.app.ui.components.KonTextField
import com.talmeren.app.ui.components.SectionTitle
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted
import com.talmeren.app.ui.theme.red

@Composable
fun GamesTab(vm: KonViewModel, onOpenGame: (Game) -> Unit) {
    val items = vm.games
    val scope = rememberCoroutineScope()
    // busy, code, showCode and codeError are plain remember state, so the typed code and whether
    // the dialog is open do not survive activity recreation.
    val busy = remember { mutableStateOf(false) }
    val code = remember { mutableStateOf("") }
    val showCode = remember { mutableStateOf(false) }
    val codeError = remember { mutableStateOf<String?>(null) }
    val itemContent = GamesTabItemContent(items, onOpenGame)
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(18.dp), verticalAlignment = Alignment.CenterVertically) {
            SectionTitle("Игры", Modifier.weight(1f))
            // Opening the dialog first clears the previous code and error, so an earlier failed
            // attempt is not shown again.
            TextButton(onClick = { code.value = ""; codeError.value = null; showCode.value = true }) {
                Text("Войти по коду", color = ink, fontWeight = FontWeight.SemiBold)
            }
        }
        LazyColumn(contentPadding = PaddingValues(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // If the keys that result are the game ids, they must be distinct within the list,
            // because LazyColumn rejects duplicates.
            items(items.size, GamesItemKey({ it.id }, items), GamesContentType(GamesNullContentType, items)) { itemContent(this, it) }
        }
    }
    // The dialog exists only while showCode is true. Dismissing it does not cancel a join already
    // launched in scope, and if that join succeeds, onOpenGame still runs.
    if (showCode.value) {
        // JoinByCodeButton is a composable function object that is created and invoked with (). It
        // enables itself only for codes of four or more characters while no join is running.
        AlertDialog(
            onDismissRequest = { showCode.value = false },
            confirmButton = { JoinByCodeButton(scope, vm, onOpenGame, busy, code, showCode, codeError)() },
            dismissButton = { TextButton(onClick = { showCode.value = false }) { Text("Отмена", color = muted) } },
            title = { Text("Код приглашения", color = ink) },
            text = {
                Column {
                    KonTextField(value = code.value, onValueChange = { code.value = it }, placeholder = "Например, KON45")
                    // Shows the error from the last failed join in red under the field, until the
                    // dialog is reopened or another failure replaces it.
                    codeError.value?.let { Text(it, color = red, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(top = 8.dp)) }
                }
            },
            modifier = Modifier.padding(horizontal = 24.dp),
            containerColor = card,
            // Own width: with the platform's default a text field here never settles under Robolectric.
            properties = DialogProperties(usePlatformDefaultWidth = false),
        )
    }
}

/** Number, stake, players, winners, start and date; the ring colour, with a check when joined. */
@Composable
fun GameRow(game: Game, onClick: () -> Unit) {
    // The whole card is the tap target that opens the game.
    Surface(onClick = onClick, shape = RoundedCornerShape(18.dp), color = card, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // A 4dp ring in the game's ring colour. The check shows inside only when the user has
            // joined, and otherwise the ring stays empty.
            Box(Modifier.size(44.dp).border(4.dp, game.ring, CircleShape), contentAlignment = Alignment.Center) {
                if (game.joined) Icon(Icons.Outlined.Check, "Вы участвуете", tint = ink, modifier = Modifier.size(20.dp))
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text("Игра №${game.number}", color = ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Text("Ставка ${money(game.stake)} ₽ · Игроков ${game.players} · Победителей ${game.winners}", color = muted, style = MaterialTheme.typography.bodySmall)
                Text("Старт ${game.startTime}, ${game.date}", color = muted, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
