/*
 * Holds the app-wide Compose state that screens read (balance, games, transactions, friends,
 * notifications) and sends each action either to the server through GameRepository or to local
 * demo logic, depending on the online flag. On construction the demo data is loaded first; if
 * autoConnect is set, bootstrap asks the repository for the current user and, on success, switches
 * online and lets refresh replace the demo lists with server data. Online actions call the
 * repository, then refresh, so balance and transactions always come from the server; HTTP status
 * codes become JoinResult values or messages. Offline actions change the lists directly and put
 * each new transaction at index 0, newest first.
 */
package com.talmeren.app.data

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talmeren.app.data.remote.toGame
import com.talmeren.app.data.remote.toTransaction
import com.talmeren.app.ui.theme.sky
import kotlin.random.Random
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** Общее состояние приложения. Экраны читают его и вызывают действия. */
class KonViewModel @JvmOverloads constructor(
    app: Application,
    private val autoConnect: Boolean = true,
) : AndroidViewModel(app) {

    /**
     * Built from the Application; every server call in this class goes through it.
     */
    private val repo = GameRepository(app)

    // ---- Состояние (живёт всё время запуска приложения) ----
    var budget by mutableStateOf(15_000_000); private set
    /**
     * Online, it is overwritten from the server by bootstrap and refresh; offline, only the local
     * actions below change it.
     */
    var balance by mutableStateOf(10_000); private set
    var userName by mutableStateOf("Алексей"); private set
    /** true — видим настоящий бэкенд; иначе ходим в демо-режим. */
    var online by mutableStateOf(false)
        private set
    /**
     * Starts true so screens can show a pending state until bootstrap ends, or until init clears
     * it when autoConnect is off.
     */
    var connecting by mutableStateOf(true)
        private set
    /** Последняя серверная ошибка — показываем пользователю явно, а не молча. */
    var lastError by mutableStateOf<String?>(null)
        private set
    /**
     * The lists are changed in place and never replaced, so screens keep the same observed
     * references.
     */
    val games = mutableStateListOf<Game>()
    val transactions = mutableStateListOf<Transaction>()
    val friends = mutableStateListOf<Friend>()
    val notifications = mutableStateListOf<KonNotification>()

    init {
        // The demo data stays visible unless bootstrap gets a user and refresh succeeds.
        resetDemo()              // сразу виден мок — без пустого экрана
        if (autoConnect) {
            // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
            viewModelScope.launch { bootstrap() }
        } else {
            connecting = false   // демо всегда офлайн, тихо
        }
    }

    private suspend fun bootstrap() {
        val me = repo.connect()
        // online is set to true only here; if connect returns null, the app keeps the demo data
        // for the rest of the run.
        if (me != null) {        // бэкенд реально ответил -> работаем онлайн
            online = true
            userName = me.name
            balance = me.balance
            refresh()
        }                        // иначе демо-режим
        connecting = false
    }

    /** Подтянуть актуальный список игр, баланс и транзакции с сервера. */
    suspend fun refresh() {
        if (!online) return
        // Any failure is swallowed. The steps run in order, so a failure after the games call
        // leaves the new games alongside the old balance and transactions.
        runCatching {
            val list = repo.games()
            games.clear()
            games += list.mapIndexed { i, g -> g.toGame(i) }
            balance = repo.me().balance
            val txs = repo.transactions()
            transactions.clear()
            transactions += txs.map { it.toTransaction() }
        }
    }

    /**
     * Every return from joinByCode fills exactly one of the two fields.
     */
    data class CodeJoin(val game: Game?, val error: String?)

    /** Активация кода приглашения. Только онлайн: оплата и участие на сервере. */
    suspend fun joinByCode(code: String): CodeJoin {
        if (!online) return CodeJoin(null, "Нужен интернет для входа по коду")
        return try {
            // Trimming drops spaces or line breaks picked up when a code is pasted.
            val dto = repo.joinByCode(code.trim())
            refresh()
            CodeJoin(dto.toGame(0), null)
        } catch (e: HttpException) {
            // For example, HTTP 409 gives the "already in this game" message; unlisted codes get a
            // generic one.
            CodeJoin(null, when (e.code()) {
                400 -> "Недостаточно средств"
                404 -> "Код не найден"
                409 -> "Вы уже в этой игре"
                else -> "Не удалось войти"
            })
        } catch (e: Exception) {
            // Any other failure from the repository call ends up here; refresh cannot throw,
            // because it catches everything.
            CodeJoin(null, "Сервер недоступен")
        }
    }

    /** Ссылка-приглашение для шаринга. */
    fun inviteUrl(game: Game): String? = game.inviteCode?.let { repo.inviteUrl(it) }

    /**
     * Готовый текст приглашения для «Скопировать» / шаринга. null — если у
     * игры нет кода.
     */
    fun inviteText(game: Game): String? {
        // Without an invite code the result is null, the same as inviteUrl.
        val code = game.inviteCode ?: return null
        return "Игра №${game.number} в KON. Ставка ${money(game.stake)} ₽. " +
            "Код: $code. Открыть: ${repo.inviteUrl(code)}"
    }

    // ---- Действия. При наличии сервера списывает через него, иначе — локально. ----

    suspend fun join(game: Game): JoinResult {
        // Offline, this returns the same JoinResult values as the local joinGame.
        if (!online) return joinGame(game)
        return try {
            repo.join(game.id)
            refresh()
            JoinResult.Success
        } catch (e: HttpException) {
            when (e.code()) {
                409 -> JoinResult.Already
                400 -> JoinResult.NoFunds // недостаточно средств
                else -> JoinResult.Failed
            }
        } catch (e: Exception) {
            JoinResult.Failed
        }
    }

    suspend fun create(stake: Int, winners: Int, startsInMinutes: Int): Game? {
        // Offline gets a text label from dateLabel, while the server gets the raw minutes.
        if (!online) return createGame(stake, winners, dateLabel(startsInMinutes))
        // Any failure returns null, the same result the offline path gives when a game is
        // rejected.
        return runCatching {
            val dto = repo.create(stake, winners, startsInMinutes)
            refresh()
            dto.toGame(0)
        }.getOrNull()
    }

    suspend fun draw(game: Game): DemoRound? {
        if (!online) return playDemoRound(game)
        return runCatching {
            val r = repo.draw(game.id)
            // The payout is taken from the server reply; the balance arrives through refresh.
            refresh()            // долетят новые размещённые транзакции
            DemoRound(r.isWinner, r.payout)
        }.getOrNull()
    }

    suspend fun topUpRemote(amount: Int) {
        // Offline, top-ups of zero or less are ignored without setting lastError.
        if (!online) { topUp(amount); return }
        runCatching { repo.topUp(amount); refresh() }
            .onFailure { lastError = "Не удалось пополнить баланс" }
    }

    suspend fun withdrawRemote(amount: Int): Boolean {
        // Online, withdrawal always fails with a message; only the demo can withdraw.
        if (!online) return withdraw(amount)
        lastError = "Вывод недоступен в демо-версии"
        return false
    }

    /** Сбросить последнюю ошибку. */
    fun clearError() { lastError = null }

    /** Вернуть enum, чтобы экран показал нужный текст. */
    fun joinGame(game: Game): JoinResult {
        // The stored copy is used, because the passed game may be stale.
        val idx = games.indexOfFirst { it.id == game.id }
        // A game missing from the list is reported as Already, not as a separate error.
        if (idx < 0) return JoinResult.Already
        val cur = games[idx]
        if (cur.joined) return JoinResult.Already
        if (balance < cur.stake) return JoinResult.NoFunds
        balance -= cur.stake
        // Replacing the element with a copy lets the snapshot list notify its observers.
        games[idx] = cur.copy(players = cur.players + 1, joined = true)
        transactions.add(0, Transaction("Участие в Игре №${cur.number}", -cur.stake, "Только что"))
        return JoinResult.Success
    }

    /** Бросок в демо-игре. 40% шанс выиграть ставку×3. */
    fun playDemoRound(game: Game): DemoRound {
        val g = games.firstOrNull { it.id == game.id } ?: game
        // nextInt(100) gives 0..99, and 40 of those values are below 40. With a stake of 500, a
        // win adds 1500.
        val win = Random.nextInt(100) < 40
        // A demo round takes no stake, so a loss leaves the balance as it was and records a
        // transaction of 0.
        val delta = if (win) g.stake * 3 else 0
        if (win) balance += delta
        transactions.add(
            0,
            Transaction(
                if (win) "Выигрыш в Игре №${g.number} (демо)" else "Раунд в Игре №${g.number} (демо)",
                delta,
                "Только что",
            ),
        )
        return DemoRound(win, delta)
    }

    fun createGame(stake: Int, winners: Int, date: String): Game? {
        // Zero or negative stakes and stakes above the balance are rejected with null.
        if (stake <= 0 || balance < stake) return null
        // For example, if the highest number is 7 the new game gets 8; an empty list gives 1.
        val nextNumber = (games.maxOfOrNull { it.number } ?: 0) + 1
        val g = Game(
            id = "g${System.currentTimeMillis()}",
            number = nextNumber,
            players = 1,                     // создатель уже в игре
            stake = stake,
            winners = winners,
            startTime = "10:00 мск",
            date = date,
            ring = sky,
            joined = true,
            inviteCode = "KON$nextNumber",
            startsAtEpoch = System.currentTimeMillis() + 3_600_000, // через час
        )
        // The creator pays the stake at once, which matches joined = true and players = 1 above.
        balance -= stake
        games.add(0, g)
        transactions.add(0, Transaction("Создание Игры №$nextNumber", -stake, "Только что"))
        return g
    }

    fun toggleInvite(friend: Friend) {
        // Friends are matched by nick; if none matches, nothing happens.
        val i = friends.indexOfFirst { it.nick == friend.nick }
        if (i >= 0) friends[i] = friends[i].copy(invited = !friends[i].invited)
    }

    fun topUp(amount: Int) {
        if (amount <= 0) return
        balance += amount
        transactions.add(0, Transaction("Пополнение кошелька", amount, "Только что"))
    }

    fun withdraw(amount: Int): Boolean {
        // With a balance of 10000, withdrawing 10000 succeeds and 10001 returns false.
        if (amount <= 0 || amount > balance) return false
        balance -= amount
        transactions.add(0, Transaction("Вывод средств", -amount, "Только что"))
        return true
    }

    fun resetDemo() {
        // Only the money and the lists are reset; online, userName and lastError keep their
        // values.
        budget = 15_000_000; balance = 10_000
        games.clear(); games.addAll(sampleGames())
        transactions.clear(); transactions.addAll(sampleTransactions())
        friends.clear(); friends.addAll(sampleFriends())
        notifications.clear(); notifications.addAll(sampleNotifications())
    }

    /**
     * Minutes 0..59 are shown as minutes. 60..119 use integer hours, so 90 gives 1 h.
     */
    private fun dateLabel(startsInMin: Int): String = when {
        // Negative values also take this branch; everything from 120 minutes up is shown as the
        // next day.
        startsInMin < 60 -> "Сегодня, через $startsInMin мин"
        startsInMin < 120 -> "Сегодня, через ${startsInMin / 60} ч"
        else -> "Завтра"
    }
}
