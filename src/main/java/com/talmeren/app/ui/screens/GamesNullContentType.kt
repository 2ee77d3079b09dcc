package com.talmeren.app.ui.screens

// Default content type: every item has none
object GamesNullContentType : (Any?) -> Any? {
    /**
     * Null for every game puts all rows in one shared reuse pool.
     */
    override fun invoke(item: Any?): Any? = null
}
