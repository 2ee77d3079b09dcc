/*
 * Turns a per-friend content-type function into an index lookup over items, whose indices must lie
 * within the list.
 */
package com.talmeren.app.ui.screens

import com.talmeren.app.data.Friend

class FriendsContentType(
    private val contentType: (Friend) -> Any?,
    private val items: List<Friend>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
