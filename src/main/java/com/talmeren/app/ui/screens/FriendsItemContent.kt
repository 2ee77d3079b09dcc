package com.talmeren.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.talmeren.app.data.Friend
import com.talmeren.app.data.KonViewModel

class FriendsItemContent(
    private val items: List<Friend>,
    private val vm: KonViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // i comes from the lazy list and must index this same items list, or get throws out of
        // bounds.
        val f = items[i]
        // Toggle callback is kept across recompositions while the model and friend stay the same
        val onToggleInvite = remember(vm, f) { { vm.toggleInvite(f) } }
        FriendRow(f, onToggleInvite)
    }
}
