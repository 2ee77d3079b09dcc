/*
 * Turns the join flow into a no-argument callback: each call launches a new coroutine in the
 * scope, which runs JoinGame with the shared busy and result states.
 */
package com.talmeren.app.ui.screens

import androidx.compose.runtime.MutableState
import com.talmeren.app.data.Game
import com.talmeren.app.data.JoinResult
import com.talmeren.app.data.KonViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Join button callback: starts the join flow in [scope].
 */
internal class JoinGameAction(
  private val scope: CoroutineScope,
  private val model: KonViewModel,
  private val game: Game,
  private val busy: MutableState<Boolean>,
  private val result: MutableState<JoinResult?>,
) : () -> Unit {
  override fun invoke() {
    // Returns at once; busy and result change later, inside the launched coroutine.
    scope.launch { JoinGame(model, game, busy, result).run() }
  }
}
