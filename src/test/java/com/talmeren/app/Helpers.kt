package com.talmeren.app

import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.talmeren.app.data.KonViewModel

typealias KonRule = AndroidComposeTestRule<*, MainActivity>

/** Onboarding tap, then "continue without registration": the main screen's home tab. */
fun KonRule.toMain() {
    onNodeWithText("разыгрывай, дари").performClick()
    onNodeWithText("Продолжить без регистрации").performClick()
    waitForIdle()
}

/** The system back button. */
fun KonRule.pressBack() {
    runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
    waitForIdle()
}

/** The activity's own KonViewModel, the one KonApp gets through viewModel(). */
val KonRule.vm: KonViewModel get() = ViewModelProvider(activity)[KonViewModel::class.java]
