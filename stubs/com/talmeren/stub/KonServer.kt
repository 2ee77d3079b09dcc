// Stand-in for the KON server, which can't be had: keeps users, balances, games and transactions in
// memory and answers, computed from the requests, the calls that the app's KonApi makes. Tests and the
// start example run it on 127.0.0.1; the JVM's http.proxyHost/http.proxyPort settings carry the app's
// http requests for its own server here.
package com.talmeren.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class KonServer(private val startBalance: Int = 20_000) {

    private class User(val id: String, val name: String, var balance: Int)
    private class Tx(val id: String, val userId: String, val title: String, val amount: Int, val createdAt: String)
    private class GameRec(
        val id: String,
        val number: Int,
        val creatorId: String,
        val stake: Int,
        val winnersCount: Int,
        val inviteCode: String,
        val startsAt: String,
        var status: String = "open",
        val players: MutableList<String> = mutableListOf(),
        val payouts: MutableMap<String, Int> = mutableMapOf(),
    )

    private class Fail(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val users = mutableMapOf<String, User>()          // by device id
    private val tokens = mutableMapOf<String, User>()
    private val games = mutableListOf<GameRec>()
    private val txs = mutableListOf<Tx>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val port: Int get() = http.address.port

    fun start(): KonServer = apply {
        http.createContext("/") { ex -> synchronized(this) { answer(ex) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun answer(ex: HttpExchange) {
        val (code, body) = try {
            200 to route(ex.requestMethod, ex.requestURI.path.trim('/'), ex)
        } catch (e: Fail) {
            e.code to mapOf("error" to e.message)
        }
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, ex: HttpExchange): Any {
        val json = ex.requestBody.reader().readText().takeIf { it.isNotBlank() }
            ?.let { gson.fromJson(it, JsonObject::class.java) } ?: JsonObject()
        if (method == "POST" && path == "api/auth/device") return auth(json)
        val user = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
            ?: throw Fail(401, "unauthorized")
        val parts = path.split('/')
        return when {
            method == "GET" && path == "api/me" -> user.json()
            method == "POST" && path == "api/wallet/topup" -> topUp(user, json.get("amount").asInt)
            method == "GET" && path == "api/games" -> games.map { it.json(user) }
            method == "POST" && path == "api/games" -> create(user, json)
            method == "POST" && path == "api/games/join-by-code" ->
                join(user, games.firstOrNull { it.inviteCode == json.get("code").asString })
            method == "POST" && parts.size == 4 && parts[3] == "join" -> join(user, games.firstOrNull { it.id == parts[2] })
            method == "POST" && parts.size == 4 && parts[3] == "draw" -> draw(user, games.firstOrNull { it.id == parts[2] })
            method == "GET" && path == "api/transactions" -> txs.filter { it.userId == user.id }.reversed().map {
                mapOf("id" to it.id, "title" to it.title, "amount" to it.amount, "created_at" to it.createdAt)
            }
            else -> throw Fail(404, "no such call")
        }
    }

    private fun auth(json: JsonObject): Any {
        val device = json.get("device_id")?.asString ?: throw Fail(400, "device_id missing")
        val name = json.get("name")?.takeUnless { it.isJsonNull }?.asString ?: "Игрок"
        val user = users.getOrPut(device) { User(UUID.randomUUID().toString(), name, startBalance) }
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return mapOf("token" to token, "user" to user.json())
    }

    private fun topUp(user: User, amount: Int): Any {
        if (amount <= 0) throw Fail(400, "amount must be positive")
        move(user, amount, "Пополнение кошелька")
        return user.json()
    }

    private fun create(user: User, json: JsonObject): Any {
        val stake = json.get("stake").asInt
        if (stake <= 0 || stake > user.balance) throw Fail(400, "bad stake")
        val number = (games.maxOfOrNull { it.number } ?: 0) + 1
        val startsAt = utc(Date(System.currentTimeMillis() + json.get("starts_in_minutes").asInt * 60_000L))
        val game = GameRec(UUID.randomUUID().toString(), number, user.id, stake, json.get("winners_count").asInt, "KON$number", startsAt)
        games += game
        game.players += user.id
        move(user, -stake, "Создание Игры №$number")
        return game.json(user)
    }

    private fun join(user: User, game: GameRec?): Any {
        if (game == null) throw Fail(404, "game not found")
        if (user.id in game.players) throw Fail(409, "already joined")
        if (user.balance < game.stake) throw Fail(400, "not enough funds")
        game.players += user.id
        move(user, -game.stake, "Участие в Игре №${game.number}")
        return game.json(user)
    }

    private fun draw(user: User, game: GameRec?): Any {
        if (game == null) throw Fail(404, "game not found")
        if (game.status != "finished") {
            val winners = game.players.shuffled().take(game.winnersCount)
            val share = game.stake * game.players.size / winners.size
            winners.forEach { id ->
                game.payouts[id] = share
                move(users.values.first { it.id == id }, share, "Выигрыш в Игре №${game.number}")
            }
            game.status = "finished"
        }
        return game.json(user)
    }

    private fun move(user: User, amount: Int, title: String) {
        user.balance += amount
        txs += Tx(UUID.randomUUID().toString(), user.id, title, amount, utc(Date()))
    }

    private fun utc(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    private fun User.json() = mapOf("id" to id, "name" to name, "balance" to balance)

    private fun GameRec.json(viewer: User) = mapOf(
        "id" to id,
        "number" to number,
        "creator_id" to creatorId,
        "stake" to stake,
        "winners_count" to winnersCount,
        "status" to status,
        "invite_code" to inviteCode,
        "starts_at" to startsAt,
        "players" to players.size,
        "joined" to (viewer.id in players),
        "is_winner" to (viewer.id in payouts),
        "payout" to (payouts[viewer.id] ?: 0),
        "participants" to players.map { id ->
            mapOf("user_id" to id, "name" to users.values.first { it.id == id }.name, "is_winner" to (id in payouts), "payout" to (payouts[id] ?: 0))
        },
    )
}
