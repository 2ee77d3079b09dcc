/*
 * Runs KonViewModel online against KonServer, which ServerRule starts and the app reaches through
 * the JVM's http proxy. Most tests build their own view model with connect(), seed games as other
 * players with newGame, then call create, join, joinByCode, draw and the wallet calls directly and
 * check balances, results and history. The last test drives the UI instead and stops the server
 * midway. Each test's user, Игрок, starts with 20 000 on the server.
 */
package com.talmeren.app

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talmeren.app.data.DemoRound
import com.talmeren.app.data.JoinResult
import com.talmeren.app.data.KonViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Online mode: KonViewModel with the real GameRepository and ApiClient against the server stand-in. */
@RunWith(AndroidJUnit4::class)
class OnlineTest {
    private val stub = ServerRule()
    // Every test runs under the Compose rule: view-model state written outside it leaves snapshot
    // changes unapplied, and the Compose tests that follow never go idle. The app's coroutines
    // resume on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    private val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)
    /**
     * The chain puts ServerRule outside the Compose rule, so the server and the proxy properties
     * exist before MainActivity launches and goes online, and outlive the activity's teardown.
     */
    @get:Rule val chain: RuleChain = RuleChain.outerRule(stub).around(rule)

    /**
     * Builds a separate view model and pumps the main looper in 10 ms steps until it stops
     * connecting or 15 s pass. It returns either way, leaving online for the test to check.
     */
    private fun connect(): KonViewModel {
        val vm = KonViewModel(ApplicationProvider.getApplicationContext())
        val until = System.currentTimeMillis() + 15_000
        while (vm.connecting && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm
    }

    /**
     * Creates a game as the given player with one winner, starting in an hour. On a fresh server
     * the first game gets number 1 and the second number 2, as joinByCode's KON1 and KON2 show.
     */
    private fun newGame(player: (String, String, String?) -> Any, stake: Int) =
        player("POST", "api/games", """{"stake":$stake,"winners_count":1,"starts_in_minutes":60}""")

    @Test fun bootstrapTakesTheServersUserBalanceAndGames() {
        newGame(stub.player("other"), 700)
        val vm = connect()
        assertTrue(vm.online)
        assertEquals("Игрок", vm.userName)
        // Name, balance and games come from the server: one game at the other player's 700 stake,
        // and no local history yet.
        assertEquals(20_000, vm.balance)
        assertEquals(listOf(1 to 700), vm.games.map { it.number to it.stake })
        assertTrue(vm.games[0].date.matches(Regex("""\d\d\.\d\d\.\d\d""")) && vm.games[0].startsAtEpoch != null)
        assertEquals(listOf("other"), vm.games[0].participantNames)
        assertTrue(vm.transactions.isEmpty())
    }

    @Test fun createGoesThroughTheServer() = runBlocking {
        val vm = connect()
        // Creating also debits the stake locally, 20 000 − 1 000 = 19 000, with the creator
        // already joined and a "Создание Игры №1" row of −1 000.
        val game = vm.create(1_000, 2, 60)!!
        assertEquals(listOf(game.id), vm.games.map { it.id })
        assertTrue(vm.games[0].joined)
        assertEquals(19_000, vm.balance)
        assertEquals("Создание Игры №1" to -1_000, vm.transactions[0].let { it.title to it.amount })
    }

    @Test fun joinIsSuccessThenAlreadyNoFundsWhenPoorAndFailedWhenUnknown() = runBlocking {
        val other = stub.player("other")
        newGame(other, 1_000)
        newGame(stub.player("rich"), 19_500)
        val vm = connect()
        val cheap = vm.games.first { it.stake == 1_000 }
        assertEquals(JoinResult.Success, vm.join(cheap))
        assertEquals(19_000, vm.balance)
        assertTrue(vm.games.first { it.id == cheap.id }.joined)
        assertEquals(JoinResult.Already, vm.join(cheap))
        // The copy claims a stake of 1, yet the answer is NoFunds, because the server judges its
        // own 19 500 stake against the 19 000 balance.
        assertEquals(JoinResult.NoFunds, vm.join(vm.games.first { it.stake == 19_500 }.copy(stake = 1)))
        assertEquals(JoinResult.Failed, vm.join(cheap.copy(id = "missing")))
    }

    @Test fun joinByCodeAnswersEachCase() = runBlocking {
        val other = stub.player("other")
        newGame(other, 1_000)
        newGame(stub.player("rich"), 19_500)
        val vm = connect()
        // Codes are trimmed before lookup: " KON1 " joins game 1 and takes 1 000. KON9 matches no
        // game, and KON2's 19 500 exceeds the 19 000 left.
        assertEquals(1, vm.joinByCode(" KON1 ").game?.number)
        assertEquals(19_000, vm.balance)
        assertEquals("Вы уже в этой игре", vm.joinByCode("KON1").error)
        assertEquals("Код не найден", vm.joinByCode("KON9").error)
        assertEquals("Недостаточно средств", vm.joinByCode("KON2").error)
    }

    @Test fun drawTakesTheServersResultAndCreditsTheWinner() = runBlocking {
        val vm = connect()
        val game = vm.create(1_000, 1, 2)!!
        // With one winner and a single participant, the draw wins the 1 000 pot. The balance goes
        // from 19 000 back to 20 000 and the game is marked finished.
        assertEquals(DemoRound(true, 1_000), vm.draw(game))
        assertEquals(20_000, vm.balance)
        assertEquals("Выигрыш в Игре №1", vm.transactions[0].title)
        assertEquals("finished", vm.games[0].status)
    }

    @Test fun topUpGoesThroughAndWithdrawIsRefused() = runBlocking {
        val vm = connect()
        vm.topUpRemote(500)
        assertEquals(20_500, vm.balance)
        assertEquals("Пополнение кошелька" to 500, vm.transactions[0].let { it.title to it.amount })
        assertNull(vm.lastError)
        // withdrawRemote answers false and leaves the refusal text in lastError, which the
        // successful top-up just before had left null.
        assertFalse(vm.withdrawRemote(100))
        assertEquals("Вывод недоступен в демо-версии", vm.lastError)
        assertEquals(20_500, vm.balance)
    }

    @Test fun appComesUpOnlineAndShowsAFailedRoundAndCreate() {
        rule.toMain()
        rule.waitUntil(15_000) { rule.vm.online }
        rule.onNodeWithText("20 000 ₽").assertExists()
        rule.onNodeWithText("Новая игра").performClick()
        rule.onNodeWithText("Создать игру").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Код приглашения: KON1").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Игра №1").assertIsDisplayed()
        rule.onNodeWithText("Участники: Игрок").assertExists()
        assertEquals(19_000, rule.vm.balance)

        // From here on every request fails while the app still counts itself online, and Settings
        // keeps showing "Онлайн".
        stub.server.stop()
        rule.onNodeWithText("Раунд").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Не удалось провести раунд").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Назад").performClick()
        // Two backs pass the round and game screens and land on the create screen, where creating
        // now fails.
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("Создать игру").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("не удалось создать игру").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithContentDescription("Настройки").performClick()
        rule.onNodeWithText("Онлайн").assertIsDisplayed()

        // A top-up the server can't take leaves lastError on the wallet until it is dismissed.
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("Кошелёк").performClick()
        rule.onNodeWithText("Пополнить").performClick()
        rule.onNodeWithText("1 000 ₽").performClick()
        rule.onNodeWithText("Подтвердить").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Не удалось пополнить баланс").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Скрыть").performClick()
        rule.onNodeWithText("Не удалось пополнить баланс").assertDoesNotExist()
    }
}
