package com.talmeren.app.ui.screens

// Default content type: every item has none
object FriendsNullContentType : (Any?) -> Any? {
    /**
     * Null for every friend puts all rows in one shared reuse pool.
     */
    override fun invoke(item: Any?): Any? = null
}
