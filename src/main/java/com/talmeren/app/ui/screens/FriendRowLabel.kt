/*
 * Renders the padded small label for one friend's invite control, where both the wording and the
 * color follow the friend's invited flag.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.talmeren.app.data.Friend
import com.talmeren.app.ui.theme.ink

internal class FriendRowLabel(private val friend: Friend) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Invited friends get the invited wording in ink color, and everyone else gets the invite
        // wording in white.
        Text(
            if (friend.invited) "Приглашён" else "Пригласить",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (friend.invited) ink else Color.White,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
