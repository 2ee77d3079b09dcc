package com.talmeren.app.ui.screens

import androidx.compose.runtime.MutableState
import com.talmeren.app.data.Game
import com.talmeren.app.data.JoinResult
import com.talmeren.app.data.KonViewModel

/**
 * Join flow coroutine: joins the game and stores the result, marking the screen busy meanwhile.
 */
class JoinGame(
  private val model: KonViewModel,
  private val game: Game,
  private val busy: MutableState<Boolean>,
  private val result: MutableState<JoinResult?>,
) {
  suspend fun run() {
    busy.value = true
    // The result is stored before busy clears, so it is already present whenever busy reads false.
    result.value = model.join(game)
    busy.value = false
  }
}
