/*
 * Turns an index into the content type of items[index]; an out-of-range index throws from the
 * list.
 */
package com.talmeren.app.ui.screens

internal class NotificationContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
