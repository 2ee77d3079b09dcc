/*
 * Shows one tab screen, picked by a saved index, above a bottom bar that changes that index and
 * also forwards the new-game callback.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.talmeren.app.data.Game
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.ui.components.KonBottomBar
import com.talmeren.app.ui.theme.paper

@Composable
fun MainScreen(
    vm: KonViewModel,
    onOpenGame: (Game) -> Unit,
    onNewGame: () -> Unit,
    onNotifications: () -> Unit,
    onSettings: () -> Unit
) {
    // rememberSaveable keeps the index across recomposition and configuration changes such as
    // rotation; it starts at 0, the home tab.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    Column(Modifier.fillMaxSize().background(paper)) {
        // weight(1f) gives the tab content all height left after the bar, keeping the bar pinned
        // at the bottom.
        Box(Modifier.weight(1f)) {
            when (selectedTab) {
                0 -> HomeTab(vm, onOpenGame, onNewGame, onNotifications, onSettings)
                1 -> FriendsTab(vm)
                3 -> GamesTab(vm, onOpenGame)
                4 -> WalletTab(vm)
            }
        }
        // The bar reports a new index, which recomposes the when above to swap tabs.
        KonBottomBar(selectedTab, { selectedTab = it }, onNewGame)
    }
}
