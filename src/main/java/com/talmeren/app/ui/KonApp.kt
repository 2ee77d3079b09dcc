/*
 * Shows one screen at a time from a saveable stack of route strings and always draws the last one.
 * Forward moves append a route and back drops the last one. The onboarding and login steps replace
 * the whole stack, so back never returns to them. The text before a slash picks the screen, and
 * the text after it is the game id for the game and round screens. Every screen gets the same
 * KonViewModel.
 */
package com.talmeren.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.ui.screens.GameDetailScreen
import com.talmeren.app.ui.screens.LoginScreen
import com.talmeren.app.ui.screens.MainScreen
import com.talmeren.app.ui.screens.NewGameScreen
import com.talmeren.app.ui.screens.NotificationsScreen
import com.talmeren.app.ui.screens.OnboardingScreen
import com.talmeren.app.ui.screens.RoundScreen
import com.talmeren.app.ui.screens.SettingsScreen

/** Onboarding → login → main; the other screens stack on top of main and back pops them. */
@Composable
fun KonApp() {
    val vm: KonViewModel = viewModel()
    // rememberSaveable lets the stack, and so the current screen, be restored when the activity is
    // recreated.
    var stack by rememberSaveable { mutableStateOf(listOf("onboarding")) }
    val open = { route: String -> stack = stack + route }
    val back = { stack = stack.dropLast(1) }
    // With a single entry the handler is disabled, so system back falls through to the default
    // behaviour instead of emptying the stack.
    BackHandler(enabled = stack.size > 1, onBack = back)
    // Keeps the main screen's saved state (its tab) while another screen is on top.
    val saved = rememberSaveableStateHolder()
    val route = stack.last()
    // For "round/42" this gives "42". A route with no slash, such as "main", gives the whole route
    // back, and no branch reads it.
    val id = route.substringAfter('/')
    when (route.substringBefore('/')) {
        "onboarding" -> OnboardingScreen { stack = listOf("login") }
        "login" -> LoginScreen { stack = listOf("main") }
        "main" -> saved.SaveableStateProvider("main") {
            // The four callbacks push the routes game/<id>, new, notifications and settings onto
            // the stack.
            MainScreen(vm, { open("game/${it.id}") }, { open("new") }, { open("notifications") }, { open("settings") })
        }
        "new" -> NewGameScreen(vm, back) { open("game/$it") }
        "game" -> GameDetailScreen(vm, id, back) { open("round/$id") }
        "round" -> RoundScreen(vm, id, back)
        "notifications" -> NotificationsScreen(vm, back)
        "settings" -> SettingsScreen(vm, back)
    }
}
