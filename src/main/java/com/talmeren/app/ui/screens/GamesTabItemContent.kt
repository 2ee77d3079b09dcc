/*
 * Draws one games-tab row: it looks up the game at index i and gives GameRow a click handler that
 * opens it.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.talmeren.app.data.Game

internal class GamesTabItemContent(
    private val items: List<Game>,
    private val onOpenGame: (Game) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val game = items[i]
        // Keyed on both handler and game, so a new game at this index gets a fresh lambda.
        val open = remember(onOpenGame, game) {
            { onOpenGame(game) }
        }
        GameRow(game, open)
    }
}
