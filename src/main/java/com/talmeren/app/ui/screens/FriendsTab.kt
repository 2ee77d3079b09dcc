/*
 * Lists the view model's friends in a lazy column and draws each as a card with an avatar, the
 * name, the nick and an invite pill. The list works by index. FriendsItemKey gets the nick
 * selector. FriendsContentType wraps FriendsNullContentType, which returns null for every item.
 * FriendsItemContent draws the row for each index.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.statusBarsPadding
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
import com.talmeren.app.data.Friend
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.ui.components.SectionTitle
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted

@Composable
fun FriendsTab(vm: KonViewModel) {
    val items = vm.friends
    // Built on each composition from the current list and view model. It is then called with the
    // item scope and index for every visible row.
    val itemContent = FriendsItemContent(items, vm)
    Column(Modifier.fillMaxSize().statusBarsPadding()) {
        SectionTitle("Друзья", Modifier.padding(18.dp))
        LazyColumn(contentPadding = PaddingValues(horizontal = 18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // If the keys that result are the nicks, they must be distinct, because LazyColumn
            // rejects duplicate keys within one list.
            items(items.size, FriendsItemKey({ it.nick }, items), FriendsContentType(FriendsNullContentType, items)) { itemContent(this, it) }
        }
    }
}

/** Initials on the friend's colour, name and nick, and the invite pill that toggles. */
@Composable
fun FriendRow(friend: Friend, onToggleInvite: () -> Unit) {
    Surface(shape = RoundedCornerShape(18.dp), color = card, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The avatar is a 44dp circle in the friend's colour with the initials centred.
            Box(Modifier.size(44.dp).background(friend.color, CircleShape), contentAlignment = Alignment.Center) {
                Text(friend.initials, color = ink, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) takes the leftover width, which keeps the invite pill against the right
            // edge however long the name is.
            Column(Modifier.weight(1f)) {
                Text(friend.name, color = ink, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
                Text(friend.nick, color = muted, style = MaterialTheme.typography.bodySmall)
            }
            // Invited friends get a card-filled pill and the others an ink-filled one, both with a
            // 1dp ink border. The label comes from FriendRowLabel, which is invoked as a
            // composable function object.
            Surface(
                onClick = onToggleInvite,
                shape = RoundedCornerShape(50),
                color = if (friend.invited) card else ink,
                border = BorderStroke(1.dp, ink),
            ) { FriendRowLabel(friend)() }
        }
    }
}
