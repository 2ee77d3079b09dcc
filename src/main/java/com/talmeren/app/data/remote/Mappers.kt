/*
 * Converts network DTOs into the app's Game and Transaction models. Server UTC timestamps become
 * local display strings, and each game gets a ring colour from its list position.
 */
package com.talmeren.app.data.remote

import androidx.compose.ui.graphics.Color
import com.talmeren.app.data.Game
import com.talmeren.app.data.Transaction
import com.talmeren.app.ui.theme.lavender
import com.talmeren.app.ui.theme.pink
import com.talmeren.app.ui.theme.sky
import com.talmeren.app.ui.theme.violet
import com.talmeren.app.ui.theme.yellow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

private val rings: List<Color> = listOf(sky, pink, yellow, lavender, violet)

/**
 * Text from the first '.' onward is cut, so fractional seconds are ignored; parse failures give
 * null instead of throwing.
 */
private fun parseUtc(value: String): Date? = runCatching {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.parse(value.substringBefore('.'))
}.getOrNull()

// Render an ISO-8601 UTC timestamp in the device's local timezone.
private fun display(value: String, pattern: String): String? {
    val date = parseUtc(value) ?: return null
    return SimpleDateFormat(pattern, Locale.US).apply {
        timeZone = TimeZone.getDefault()
    }.format(date)
}

/**
 * The ring cycles through the five colours by index: index 7 gives 7 % 5 = 2, the third colour. An
 * unparseable start shows a dash, and startsAtEpoch becomes null.
 */
fun GameDto.toGame(index: Int): Game = Game(
    id = id,
    number = number,
    players = players,
    stake = stake,
    winners = winnersCount,
    startTime = display(startsAt, "HH:mm") ?: "—",
    date = display(startsAt, "dd.MM.yy") ?: "—",
    ring = rings[index % rings.size],
    joined = joined,
    status = status,
    isWinner = isWinner,
    payout = payout,
    inviteCode = inviteCode,
    startsAtEpoch = parseUtc(startsAt)?.time,
    participantNames = participants.map { it.name },
    creatorId = creatorId,
)

/**
 * An unparseable createdAt leaves the time empty.
 */
fun TransactionDto.toTransaction() = Transaction(
    title = title,
    amount = amount,
    time = display(createdAt, "dd.MM.yy, HH:mm") ?: "",
)
