/*
 * Draws one notification row by looking up items[i] and passing it to NotificationRow.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.talmeren.app.data.KonNotification

internal class NotificationItemContent(
    private val items: List<KonNotification>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // An index outside items throws from the list.
        val notification = items[i]
        NotificationRow(notification)
    }
}
