/*
 * Turns an index into the key of items[index] by applying key.
 */
package com.talmeren.app.ui.screens

internal class NotificationKeyAt(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
