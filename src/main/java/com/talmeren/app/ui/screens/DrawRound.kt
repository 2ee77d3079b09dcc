package com.talmeren.app.ui.screens

import androidx.compose.runtime.MutableState
import com.talmeren.app.data.DemoRound
import com.talmeren.app.data.Game
import com.talmeren.app.data.KonViewModel

/**
 * Draws a round for the game and stores it, marking the screen busy meanwhile.
 */
class DrawRound(
  private val model: KonViewModel,
  private val game: Game,
  private val busy: MutableState<Boolean>,
  private val round: MutableState<DemoRound?>,
) {
  suspend fun run() {
    busy.value = true
    // The round is stored before busy clears, so it is already present whenever busy reads false.
    round.value = model.draw(game)
    busy.value = false
  }
}
