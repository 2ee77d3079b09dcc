/*
 * Turns a per-game content-type function into an index lookup over items, whose indices must lie
 * within the list.
 */
package com.talmeren.app.ui.screens

import com.talmeren.app.data.Game

class GamesContentType(
    private val contentType: (Game) -> Any?,
    private val items: List<Game>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
