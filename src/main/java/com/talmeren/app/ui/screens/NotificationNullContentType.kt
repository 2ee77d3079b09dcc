package com.talmeren.app.ui.screens

/**
 * Content type function that returns null for every item, whatever it is passed.
 */
internal object NotificationNullContentType : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
