/*
 * Draws a tappable circular card for one game, sized to a given width, showing its number, player
 * count, stake, winner count, start time and date, plus a check badge when the user has joined.
 * One interaction source links the inner circle's click handling to a scale animation on the outer
 * box, so pressing the circle shrinks the whole bubble, badge included. Widths under 150 dp switch
 * borders, fonts, spacing and badge size to a smaller set. BubbleLine renders each detail row with
 * sizes chosen by the caller.
 */
package com.talmeren.app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talmeren.app.data.Game
import com.talmeren.app.data.money
import com.talmeren.app.ui.theme.card
import com.talmeren.app.ui.theme.ink

@Composable
fun GameBubble(
    game: Game,
    width: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same source survives recomposition; a fresh one each pass would lose the
    // pressed state and the animation would not run.
    val src = remember { MutableInteractionSource() }
    val isPressed by src.collectIsPressedAsState()
    // Eases between 1 and 0.955 instead of jumping; a 140 dp bubble draws at about 133.7 dp while
    // held.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.955f else 1f,
        label = "bubbleScale"
    )

    // Single threshold for the compact layout: 149 dp takes the small values, exactly 150 dp the
    // large ones.
    val small = width < 150.dp

    // size(width) makes the box square, so CircleShape gives a true circle; scaling here rather
    // than on the inner box makes the badge shrink along with the circle.
    Box(modifier = modifier.size(width).scale(scale)) {
        // clip comes before background and clickable so the card fill and the press indication
        // both stay inside the circle.
        Box(
            modifier = Modifier
                .matchParentSize()
                .shadow(5.dp, CircleShape)
                .clip(CircleShape)
                .background(card)
                .border(if (small) 2.dp else 4.dp, game.ring, CircleShape)
                .clickable(interactionSource = src, indication = LocalIndication.current, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // Text is limited to 80% of the diameter to keep it inside the curved edge; at width
            // 200 dp the column is 160 dp wide.
            Column(
                modifier = Modifier.width(width * 0.80f),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Игра №${game.number}",
                    color = ink,
                    fontSize = if (small) 12.5.sp else 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = if (small) 15.sp else 19.sp
                )
                Spacer(Modifier.height(if (small) 3.dp else 5.dp))
                // Computed once and passed to every row so all five detail lines share one size.
                val fs = if (small) 9.5.sp else 11.5.sp
                val ls = if (small) 12.sp else 15.sp
                BubbleLine("Игроков ${game.players}", fs, ls)
                BubbleLine("Ставка ${money(game.stake)} ₽", fs, ls)
                BubbleLine("Победителей ${game.winners}", fs, ls)
                BubbleLine("Старт ${game.startTime}", fs, ls)
                BubbleLine(game.date, fs, ls)
            }
        }
        // Drawn as a sibling after the clickable circle, so it sits on top at the bottom-right,
        // nudged 2 dp right and 2 dp up.
        if (game.joined) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = 2.dp, y = (-2).dp)
                    .size(if (small) 22.dp else 28.dp)
                    .clip(CircleShape)
                    .background(ink),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Outlined.Check,
                    contentDescription = "Вы участвуете",
                    tint = Color.White,
                    modifier = Modifier.size(if (small) 13.dp else 16.dp)
                )
            }
        }
    }
}

/**
 * Keeps color and centering in one place for every detail row.
 */
@Composable
private fun BubbleLine(text: String, fs: TextUnit, ls: TextUnit) {
    Text(text = text, color = ink, fontSize = fs, textAlign = TextAlign.Center, lineHeight = ls)
}
