/*
 * Binds one game to the open callback as a no-argument action.
 */
package com.talmeren.app.ui.screens

import com.talmeren.app.data.Game

private class OpenGameAction(
    private val onOpenGame: (Game) -> Unit,
    private val game: Game,
) : () -> Unit {
    override fun invoke() = onOpenGame(game)
}
