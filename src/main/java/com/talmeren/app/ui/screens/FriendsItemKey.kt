/*
 * Turns a per-friend key function into an index lookup over items.
 */
package com.talmeren.app.ui.screens

import com.talmeren.app.data.Friend

class FriendsItemKey(
    private val key: (Friend) -> Any,
    private val items: List<Friend>,
) : (Int) -> Any {
    override fun invoke(i: Int): Any = key(items[i])
}
