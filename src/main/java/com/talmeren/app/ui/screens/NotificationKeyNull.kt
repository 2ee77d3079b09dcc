package com.talmeren.app.ui.screens

/**
 * Key function that returns null for every item, whatever it is passed.
 */
internal object NotificationKeyNull : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
