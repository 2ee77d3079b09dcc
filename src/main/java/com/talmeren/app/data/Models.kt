/*
 * Formats money amounts with space grouping and builds fixed in-memory sample lists of games,
 * transactions, friends and notifications. Most entries carry a theme colour.
 */
package com.talmeren.app.data

import com.talmeren.app.ui.theme.lavender
import com.talmeren.app.ui.theme.pink
import com.talmeren.app.ui.theme.sky
import com.talmeren.app.ui.theme.violet
import com.talmeren.app.ui.theme.yellow

/** Groups thousands with spaces: 5000 -> "5 000". */
fun money(value: Int): String = "%,d".format(value).replace(',', ' ')

/**
 * Ids stay distinct even where the second argument repeats, as in g10a and g10b, which both use
 * 10.
 */
fun sampleGames() = listOf(
    Game("g10a", 10, 345, 800, 3, "10:00 мск", "10.10.22", sky),
    Game("g24", 24, 345, 5000, 3, "10:00 мск", "10.10.22", sky),
    Game("g44", 44, 345, 3000, 3, "10:00 мск", "10.10.22", yellow),
    Game("g10b", 10, 345, 1000, 3, "10:00 мск", "10.10.22", lavender),
    Game("g31", 31, 128, 1500, 1, "12:00 мск", "12.10.22", sky),
    Game("g12", 12, 512, 500, 5, "18:00 мск", "14.10.22", yellow),
)

/**
 * Amounts are signed: top-ups and winnings are positive, entries for joining a game are negative.
 * Times are display text, not parsed dates.
 */
fun sampleTransactions() = listOf(
    Transaction("Пополнение кошелька", 5000, "Сегодня, 09:12"),
    Transaction("Участие в Игре №44", -3000, "Вчера, 18:40"),
    Transaction("Выигрыш в Игре №24", 12000, "Вчера, 10:05"),
    Transaction("Участие в Игре №10", -800, "08.10.22, 21:17"),
)

/**
 * Only two friends pass invited = true; the rest rely on the constructor's default.
 */
fun sampleFriends() = listOf(
    Friend("Марина К.", "@marina", "МК", pink, invited = true),
    Friend("Илья Соколов", "@ilya", "ИС", sky),
    Friend("Даша Орлова", "@dasha_o", "ДО", yellow),
    Friend("Тимур А.", "@timur", "ТА", lavender, invited = true),
    Friend("Костя Лебедев", "@kostya", "КЛ", violet),
)

/**
 * Times are plain strings, so the order shown is just list order, newest first.
 */
fun sampleNotifications() = listOf(
    KonNotification("Вы заняли 1-е место", "Выигрыш по Игре №44 зачислен на баланс", "Сегодня, 10:05", yellow),
    KonNotification("Новый участник", "Марина К. присоединилась к вашей игре", "Вчера, 19:20", sky),
    KonNotification("Игра скоро начнётся", "Игра №24 стартует в 10:00 мск", "Вчера, 09:00", lavender),
    KonNotification("Приглашение принято", "Тимур А. принял ваше приглашение", "08.10.22, 14:32", pink),
)
