/*
 * Checks the demo-mode app end to end through MainActivity: onboarding and login, the home tab's
 * figures, bottom-bar navigation, friend invites, joining by code while offline, and the wallet
 * form. Each test gets a freshly launched activity from the rule and reaches the main screen
 * through toMain. The demo balance therefore starts at 10 000 every time.
 */
package com.talmeren.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Start, login, home, bottom bar and the three tabs, in demo mode. */
@RunWith(AndroidJUnit4::class)
class AppTest {
    /**
     * Launches MainActivity before each test and closes it after, so state such as the balance or
     * the invites never leaks from one test into the next.
     */
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The login choice exists only after the onboarding text is tapped; asserting its absence
     * first proves that the tap is what reveals it.
     */
    @Test fun onboardingTapThenLoginOpensMain() {
        rule.onNodeWithText("Продолжить без регистрации").assertDoesNotExist()
        rule.onNodeWithText("разыгрывай, дари").performClick()
        rule.onNodeWithText("Продолжить без регистрации").performClick()
        rule.onNodeWithText("Новая игра").assertIsDisplayed()
    }

    @Test fun homeShowsBudgetBalanceAndFirstFourGames() {
        rule.toMain()
        rule.onNodeWithText("15 000 000 ₽").assertIsDisplayed()
        rule.onNodeWithText("10 000 ₽").assertIsDisplayed()
        // "Игра №10" appears twice on home, while Игра №31, which the games tab shows, stays off
        // home.
        rule.onAllNodesWithText("Игра №10").assertCountEquals(2)
        rule.onNodeWithText("Игра №24").assertExists()
        rule.onNodeWithText("Игра №44").assertExists()
        rule.onNodeWithText("Игра №31").assertDoesNotExist()
    }

    @Test fun bottomBarSwitchesTabs() {
        rule.toMain()
        rule.onNodeWithText("Друзья").performClick()
        rule.onNodeWithText("@marina").assertIsDisplayed()
        rule.onNodeWithText("Игры").performClick()
        rule.onNodeWithText("Войти по коду").assertIsDisplayed()
        rule.onNodeWithText("Кошелёк").performClick()
        rule.onNodeWithText("Пополнить").assertIsDisplayed()
        rule.onNodeWithText("Главная").performClick()
        rule.onNodeWithText("Новая игра").assertIsDisplayed()
    }

    @Test fun friendInviteToggles() {
        rule.toMain()
        rule.onNodeWithText("Друзья").performClick()
        // Two friends start invited. Inviting the first uninvited one makes three, and tapping an
        // invited label toggles it back to two.
        rule.onAllNodesWithText("Приглашён").assertCountEquals(2)
        rule.onAllNodesWithText("Пригласить")[0].performClick()
        rule.onAllNodesWithText("Приглашён").assertCountEquals(3)
        rule.onAllNodesWithText("Приглашён")[0].performClick()
        rule.onAllNodesWithText("Приглашён").assertCountEquals(2)
    }

    @Test fun gamesListAndJoinByCodeOffline() {
        rule.toMain()
        rule.onNodeWithText("Игры").performClick()
        rule.onNodeWithText("Игра №31").assertIsDisplayed()
        rule.onNodeWithText("Войти по коду").performClick()
        rule.onNodeWithText("Например, KON45").performTextInput("KON")
        // "KON" leaves the join button disabled and "KON45" enables it. With no connection, the
        // attempt ends in a message asking for internet.
        rule.onNodeWithText("Войти").assertIsNotEnabled()
        rule.onNodeWithText("KON").performTextReplacement("KON45")
        rule.onNodeWithText("Войти").assertIsEnabled().performClick()
        rule.onNodeWithText("Нужен интернет для входа по коду").assertExists()
    }

    /**
     * Worked numbers: 10 000 plus the 1 000 preset gives 11 000. A 20 000 withdrawal is then
     * refused with the demo message and leaves 11 000. A 1 000 withdrawal after it gives 10 000
     * and adds a "Вывод средств" row.
     */
    @Test fun walletTopUpAndWithdraw() {
        rule.toMain()
        rule.onNodeWithText("Кошелёк").performClick()
        rule.onNodeWithText("Пополнить").performClick()
        rule.onNodeWithText("1 000 ₽").performClick()
        rule.onNodeWithText("Подтвердить").performClick()
        rule.onNodeWithText("11 000 ₽").assertIsDisplayed()
        rule.onAllNodesWithText("Пополнение кошелька").assertCountEquals(2)

        rule.onNodeWithText("Вывести").performClick()
        rule.onNodeWithText("Сумма, ₽").performTextInput("20000")
        rule.onNodeWithText("Подтвердить").performClick()
        rule.onNodeWithText("Вывод недоступен в демо-версии").assertExists()
        rule.onNodeWithText("11 000 ₽").assertIsDisplayed()

        // A good submit after a refused one closes the form: the old error does not linger.
        rule.onNodeWithText("20000").performTextReplacement("1000")
        rule.onNodeWithText("Подтвердить").performClick()
        rule.onNodeWithText("Подтвердить").assertDoesNotExist()
        rule.onNodeWithText("10 000 ₽").assertIsDisplayed()
        rule.onNodeWithText("Вывод средств").assertExists()
    }
}
