/*
 * Turns a per-game key function into an index lookup over items.
 */
package com.talmeren.app.ui.screens

import com.talmeren.app.data.Game

internal class GamesItemKey(
    private val key: (Game) -> Any,
    private val items: List<Game>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
