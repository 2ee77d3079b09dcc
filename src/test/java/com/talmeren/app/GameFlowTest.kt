/*
 * Walks the demo game flows through MainActivity: creating a game, the stake field's limits,
 * joining, favourites, the invite text and share intent, and a random round. Each test starts at
 * 10 000 on the main screen. Figures are checked on screen and, where the screen can't show them,
 * straight on the activity's view model through rule.vm.
 */
package com.talmeren.app

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** New game, game screen and round screen, in demo mode. */
@RunWith(AndroidJUnit4::class)
class GameFlowTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The default create form makes Игра №45 with a 1 000 stake and lands on its game screen.
     */
    private fun createGame() {
        rule.toMain()
        rule.onNodeWithText("Новая игра").performClick()
        rule.onNodeWithText("Создать игру").performClick()
        rule.onNodeWithText("Игра №45").assertIsDisplayed()
    }

    @Test fun createOpensTheNewGameAndDebitsTheStake() {
        createGame()
        rule.onNodeWithText("Код приглашения: KON45").assertExists()
        rule.onNodeWithText("10:00 мск, Сегодня, через 1 ч").assertExists()
        // Two backs leave the game screen and then the create screen; the wallet then shows 10 000
        // − 1 000 = 9 000.
        rule.pressBack()
        rule.pressBack()
        rule.onNodeWithText("Кошелёк").performClick()
        rule.onNodeWithText("9 000 ₽").assertIsDisplayed()
        rule.onNodeWithText("Создание Игры №45").assertIsDisplayed()
    }

    @Test fun createIsDisabledForEmptyStakeOrAboveBalance() {
        rule.toMain()
        rule.onNodeWithContentDescription("Новая игра").performClick()
        rule.onNodeWithText("Создать игру").assertIsEnabled()
        // The field keeps digits only, and at most seven of them: "12a345 678" holds eight digits
        // and shows "1234567".
        rule.onNodeWithText("1000").performTextReplacement("12a345 678")
        rule.onNodeWithText("1234567").assertExists()
        rule.onNodeWithText("1234567").performTextReplacement("")
        rule.onNodeWithText("Создать игру").assertIsNotEnabled()
        // Once the field is empty, its placeholder is the node to find. 10 001 is one above the 10
        // 000 balance, so create stays disabled.
        rule.onNodeWithText("Например, 1000").performTextReplacement("10001")
        rule.onNodeWithText("Создать игру").assertIsNotEnabled()
    }

    @Test fun joinSucceedsOnceThenAlreadyAndNoFundsAboveBalance() {
        rule.toMain()
        rule.onNodeWithText("Игры").performClick()
        rule.onNodeWithText("Игра №31").performClick()
        rule.onNodeWithText("Участвовать").performClick()
        rule.onNodeWithText("Вы в игре! Ставка списана").assertIsDisplayed()
        // Joining Игра №31 takes 1 500, and 10 000 − 1 500 = 8 500. The repeat join is reported
        // and debits nothing.
        assertEquals(8_500, rule.vm.balance)
        rule.onNodeWithText("Участвовать").performClick()
        rule.onNodeWithText("Вы уже участвуете в этой игре").assertIsDisplayed()
        assertEquals(8_500, rule.vm.balance)

        // Back keeps the games tab; Игра №24 costs 5 000 with 4 500 left.
        rule.pressBack()
        rule.onNodeWithText("Войти по коду").assertIsDisplayed()
        // The withdrawal runs on the UI thread so that the state change happens there. 8 500 − 4
        // 000 leaves 4 500, below Игра №24's 5 000 stake.
        rule.runOnUiThread { rule.vm.withdraw(4_000) }
        rule.onNodeWithText("Игра №24").performClick()
        rule.onNodeWithText("Участвовать").performClick()
        rule.onNodeWithText("Недостаточно средств на балансе").assertIsDisplayed()
        assertEquals(4_500, rule.vm.balance)
    }

    @Test fun favouriteBubbleOpensItsGame() {
        rule.toMain()
        rule.onNodeWithText("Игра №24").performClick()
        // The game screen shows Игра №24's 5 000 ₽ stake, and back returns to home, where the
        // favourites section is.
        rule.onNodeWithText("5 000 ₽").assertIsDisplayed()
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("Избранное").assertIsDisplayed()
    }

    @Test fun inviteIsCopiedAndShared() {
        createGame()
        rule.onNodeWithText("Скопировать").performClick()
        // The clip is read back from the system clipboard. The link comes from inviteUrl for
        // vm.games.first(), which is the just-created Игра №45.
        val clip = rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        val link = rule.vm.inviteUrl(rule.vm.games.first())!!
        assertEquals("Игра №45 в KON. Ставка 1 000 ₽. Код: KON45. Открыть: $link", clip)
        assertTrue(link.endsWith("/join/KON45"))

        rule.onNodeWithText("Поделиться").performClick()
        // Share starts a chooser whose wrapped ACTION_SEND intent carries only the bare link as
        // its text, not the full clipboard message.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test fun roundDrawsOnEntryAndMatchesTheTransaction() {
        rule.toMain()
        rule.onNodeWithText("Игра №24").performClick()
        rule.onNodeWithText("Раунд").performClick()
        rule.waitForIdle()
        val top = rule.vm.transactions.first()
        // The draw is random, so the test branches on the newest transaction. A win shows the 15
        // 000 prize, with the balance at 25 000, the starting 10 000 plus 15 000. Otherwise it
        // must be the plain round row with the no-win message.
        if (top.title == "Выигрыш в Игре №24 (демо)") {
            rule.onNodeWithText("Вы выиграли 15 000 ₽!").assertIsDisplayed()
            assertEquals(25_000, rule.vm.balance)
        } else {
            assertEquals("Раунд в Игре №24 (демо)", top.title)
            rule.onNodeWithText("В этот раз без выигрыша").assertIsDisplayed()
        }
        rule.onNodeWithText("Разыграть ещё раз").performClick()
        rule.waitForIdle()
        assertEquals(6, rule.vm.transactions.size)
    }
}
