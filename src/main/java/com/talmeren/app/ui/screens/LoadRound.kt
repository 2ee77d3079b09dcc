package com.talmeren.app.ui.screens

import androidx.compose.runtime.MutableState
import com.talmeren.app.data.DemoRound
import com.talmeren.app.data.KonViewModel

/**
 * Clears the screen's [round] state and, if a game with [gameId] exists, draws a new round for it.
 */
class LoadRound(
  private val model: KonViewModel,
  private val round: MutableState<DemoRound?>,
  private val gameId: String,
) {
  suspend fun run() {
    // Cleared first so an earlier round is never shown; stays null when no game has gameId.
    round.value = null
    model.games.find { it.id == gameId }?.let { round.value = model.draw(it) }
  }
}
