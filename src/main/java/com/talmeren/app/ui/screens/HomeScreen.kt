/*
 * Builds the home tab as one vertically scrolling column: a header with settings and notification
 * buttons around budget and balance pills, a horizontal strip of category tiles, a new-game
 * button, and a favourites area. HomeTab passes its callbacks down to these pieces and hands the
 * view model's games to FavoritesBubbles. FavoritesBubbles places up to four game bubbles at fixed
 * positions that scale with the measured width. The only state held here is the scroll position;
 * budget, balance and games are read from the view model on each composition.
 */
package com.talmeren.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talmeren.app.data.Game
import com.talmeren.app.data.KonViewModel
import com.talmeren.app.data.money
import com.talmeren.app.ui.components.GameBubble
import com.talmeren.app.ui.components.KonPill
import com.talmeren.app.ui.components.KonPrimaryButton
import com.talmeren.app.ui.components.SectionTitle
import com.talmeren.app.ui.theme.ink
import com.talmeren.app.ui.theme.red

@Composable
fun HomeTab(vm: KonViewModel, onOpenGame: (Game) -> Unit, onNewGame: () -> Unit, onNotifications: () -> Unit, onSettings: () -> Unit) {
    // Status bar padding comes before the scroll modifier, so content starts below the status bar.
    // The bottom padding comes after it, so it sits inside the scrolled content and shows only at
    // the end.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 14.dp)
    ) {
        Spacer(Modifier.height(8.dp))
        HomeHeader(vm, onSettings, onNotifications)
        Spacer(Modifier.height(20.dp))
        Categories()
        Spacer(Modifier.height(22.dp))
        KonPrimaryButton(
            "Новая игра",
            onNewGame,
            Modifier.align(Alignment.CenterHorizontally),
            Icons.Outlined.Add
        )
        Spacer(Modifier.height(26.dp))
        SectionTitle("Избранное", Modifier.padding(horizontal = 18.dp))
        Spacer(Modifier.height(12.dp))
        // The whole list is passed on, but FavoritesBubbles draws only its first four games.
        FavoritesBubbles(vm.games, onOpen = onOpenGame, modifier = Modifier.padding(horizontal = 18.dp))
    }
}

@Composable
private fun HomeHeader(model: KonViewModel, onSettings: () -> Unit, onNotifications: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp), verticalAlignment = Alignment.Top) {
        // The clip comes before clickable, so the touch ripple stays inside the 36dp circle.
        Box(Modifier.size(36.dp).clip(CircleShape).clickable(onClick = onSettings), contentAlignment = Alignment.Center) {
            Icon(Icons.Outlined.Settings, "Настройки", tint = ink, modifier = Modifier.size(23.dp))
        }
        // The weight lets this row take whatever width the two 36dp icon boxes leave. SpaceEvenly
        // then spreads the two pills across that width.
        Row(Modifier.weight(1f), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.Top) {
            // Both amounts go through money, and a ruble sign is appended to the result.
            KonPill("Бюджет KON", "${money(model.budget)} ₽")
            KonPill("Баланс", "${money(model.balance)} ₽")
        }
        Box(Modifier.size(36.dp).clip(CircleShape).clickable(onClick = onNotifications), contentAlignment = Alignment.Center) {
            Icon(Icons.Outlined.Notifications, "Уведомления", tint = ink, modifier = Modifier.size(24.dp))
            // Unread badge in the top-right corner of the bell
            Box(Modifier.align(Alignment.TopEnd).size(15.dp).background(red, CircleShape), contentAlignment = Alignment.Center) {
                // The badge always shows the fixed text "1"; it reads nothing from the view model.
                Text("1", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun Categories() {
    // The content padding insets the first and last tile by 18dp. Tiles can still scroll under the
    // row's edges.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Each tile takes a label, a two-colour top-to-bottom gradient, a text colour and a glyph.
        // The first tile draws its label in ink; the other three use white.
        item { CategoryTile("Новинки", Brush.verticalGradient(listOf(Color(0xFFFFD1DC), Color(0xFFFFB3C7))), ink) { Text("☺", fontSize = 20.sp) } }
        item { CategoryTile("Популярное по всему", Brush.verticalGradient(listOf(Color(0xFF7BA9FF), Color(0xFFB58DFE))), Color.White) { Text("★", fontSize = 20.sp, color = Color.White) } }
        item { CategoryTile("Лучшие хиты", Brush.verticalGradient(listOf(Color(0xFFFFBA6A), Color(0xFFFF6E7A))), Color.White) { Text("#", fontSize = 20.sp, color = Color.White) } }
        item { CategoryTile("Для компании", Brush.verticalGradient(listOf(Color(0xFF8BE5CF), Color(0xFF4FC0AF))), Color.White) { Text("gh", fontSize = 20.sp, color = Color.White) } }
    }
}

@Composable
private fun CategoryTile(title: String, brush: Brush, color: Color, icon: @Composable () -> Unit) {
    // The tile is clipped before the gradient is drawn, so the gradient gets the rounded corners.
    // The padding comes after the background, so it stays inside the coloured area. SpaceBetween
    // pushes the glyph to the top and the title to the bottom.
    Column(
        Modifier.size(88.dp).clip(RoundedCornerShape(20.dp)).background(brush).padding(9.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        icon()
        Text(title, color = color, fontSize = 9.sp, lineHeight = 11.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
fun FavoritesBubbles(games: List<Game>, onOpen: (Game) -> Unit, modifier: Modifier = Modifier) {
    // maxWidth from the constraints is the base unit for every offset and size below.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val width = maxWidth
        // x offset, y offset and diameter of each bubble, as fractions of the available width
        val placed = listOf(
            floatArrayOf(0.01f, 0.00f, 0.36f),
            floatArrayOf(0.40f, 0.03f, 0.44f),
            floatArrayOf(0.03f, 0.40f, 0.45f),
            floatArrayOf(0.56f, 0.54f, 0.36f)
        )
        // The height is 0.92 of the width; for a 360dp width that is 331.2dp. The lowest bubble
        // ends at 0.54 + 0.36 = 0.90 of the width, so every bubble fits inside it.
        Box(Modifier.fillMaxWidth().height(width * 0.92f)) {
            // take(4) keeps i within the four entries of placed. A shorter list draws fewer
            // bubbles, and an empty list leaves an empty box of full height.
            games.take(4).forEachIndexed { i, game ->
                val p = placed[i]
                // At a 360dp width, the second bubble sits at x 144dp and y 10.8dp with a 158.4dp
                // diameter. Tapping it calls onOpen with that game.
                GameBubble(game, width * p[2], { onOpen(game) }, Modifier.offset(x = width * p[0], y = width * p[1]))
            }
        }
    }
}
