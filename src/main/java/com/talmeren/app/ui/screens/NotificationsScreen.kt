/*
 * Full-screen list of the view model's notifications under a top bar with a back action. The rows
 * work by index. NotificationKeyAt gets a selector that reads each item's title.
 * NotificationContentTypeAt wraps NotificationNullContentType, which returns null for every item.
 * NotificationItemContent draws each index. NotificationRow shows a coloured dot beside the title,
 * body and time.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmeren.app.data.KonNotification
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.ui.components.KonTopBar
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted
import com.talmeren.app.ui.theme.paper

@Composable
fun NotificationsScreen(vm: KonViewModel, onBack: () -> Unit) {
    val items = vm.notifications
    // Built from the current list on each composition. It is then called with the item scope and
    // index for every visible row.
    val itemContent = NotificationItemContent(items)
    Column(Modifier.fillMaxSize().background(paper)) {
        KonTopBar("Уведомления", onBack)
        LazyColumn(contentPadding = PaddingValues(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // The key selector receives Any? and casts it, so any element that is not a
            // KonNotification throws ClassCastException. If the title becomes the key, two
            // notifications with the same title would clash, because LazyColumn rejects duplicate
            // keys.
            items(
                items.size,
                NotificationKeyAt({ (it as KonNotification).title }, items),
                NotificationContentTypeAt(NotificationNullContentType, items),
            ) { itemContent(this, it) }
        }
    }
}

@Composable
fun NotificationRow(notification: KonNotification) {
    Surface(shape = RoundedCornerShape(18.dp), color = card, modifier = Modifier.fillMaxWidth()) {
        // Top alignment keeps the dot beside the first line when the body wraps, and its 4dp top
        // padding lines it up with the title text.
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.Top) {
            Box(Modifier.padding(top = 4.dp).size(12.dp).background(notification.color, CircleShape))
            Spacer(Modifier.width(12.dp))
            Column {
                Text(notification.title, color = ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Text(notification.body, color = ink, style = MaterialTheme.typography.bodyMedium)
                Text(notification.time, color = muted, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
