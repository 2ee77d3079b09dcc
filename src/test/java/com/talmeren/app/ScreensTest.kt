/*
 * Opens the notifications and settings screens from the home tab's icons, found by content
 * description, then checks their texts and that back returns home.
 */
package com.talmeren.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Notifications and settings, opened from the home tab. */
@RunWith(AndroidJUnit4::class)
class ScreensTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun bellOpensNotificationsAndBackReturnsHome() {
        rule.toMain()
        rule.onNodeWithContentDescription("Уведомления").performClick()
        // Four notifications are expected, each found by its title.
        rule.onNodeWithText("Вы заняли 1-е место").assertIsDisplayed()
        rule.onNodeWithText("Новый участник").assertIsDisplayed()
        rule.onNodeWithText("Игра скоро начнётся").assertIsDisplayed()
        rule.onNodeWithText("Приглашение принято").assertIsDisplayed()
        rule.onNodeWithContentDescription("Назад").performClick()
        rule.onNodeWithText("Новая игра").assertIsDisplayed()
    }

    @Test fun gearShowsNameAndDemoState() {
        rule.toMain()
        // No server runs in this class, so the wait for connecting to end lets settings show the
        // demo state and the name Алексей rather than a pending connection.
        rule.waitUntil(10_000) { !rule.vm.connecting }
        rule.onNodeWithContentDescription("Настройки").performClick()
        rule.onNodeWithText("Алексей").assertIsDisplayed()
        rule.onNodeWithText("Демо-режим: сервер недоступен").assertIsDisplayed()
        rule.pressBack()
        rule.onNodeWithText("Новая игра").assertIsDisplayed()
    }
}
