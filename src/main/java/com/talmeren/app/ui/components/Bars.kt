/*
 * Screen chrome: a top bar with a back arrow and a title, and a bottom bar with four tabs and a
 * round new-game button in the middle. Each tab reports a fixed index through onSelect, and the
 * button calls onNewGame. The highlight comes from comparing selected with each tab's index, so
 * the caller owns which tab is active. BottomItem draws every tab the same way.
 */
package com.talmeren.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.muted

@Composable
fun KonTopBar(title: String, onBack: () -> Unit) {
    // statusBarsPadding keeps the arrow and title below the status bar, and the extra padding then
    // insets the content.
    Row(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 6.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Назад", tint = ink) }
        Text(title, color = ink, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
    }
}

/** Tabs Home 0, Friends 1, Games 3, Wallet 4; the middle slot is the "new game" button. */
@Composable
fun KonBottomBar(selected: Int, onSelect: (Int) -> Unit, onNewGame: () -> Unit) {
    // background comes before navigationBarsPadding, so the card colour also fills the area behind
    // the navigation bar while the items sit above it.
    Row(
        Modifier.fillMaxWidth().background(card).navigationBarsPadding().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BottomItem(Icons.Outlined.Home, "Главная", selected == 0) { onSelect(0) }
        BottomItem(Icons.Outlined.People, "Друзья", selected == 1) { onSelect(1) }
        // The new-game button has no selected state and takes no index. No tab uses 2, so selected
        // == 2 highlights nothing.
        Box(Modifier.size(48.dp).background(ink, CircleShape).clickable(onClick = onNewGame), contentAlignment = Alignment.Center) {
            Icon(Icons.Outlined.Add, "Новая игра", tint = Color.White)
        }
        BottomItem(Icons.Outlined.SportsEsports, "Игры", selected == 3) { onSelect(3) }
        BottomItem(Icons.Outlined.AccountBalanceWallet, "Кошелёк", selected == 4) { onSelect(4) }
    }
}

@Composable
private fun BottomItem(icon: ImageVector, label: String, selected: Boolean, onClick: () -> Unit) {
    // The selected tab draws its icon and label in ink, and the others use muted.
    val color = if (selected) ink else muted
    Column(Modifier.clickable(onClick = onClick).padding(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon has no content description because the label under it already names the tab.
        Icon(icon, contentDescription = null, tint = color)
        Text(label, color = color, style = MaterialTheme.typography.labelSmall)
    }
}
