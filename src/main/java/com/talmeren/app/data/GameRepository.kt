/*
 * Wraps the KonApi client and keeps a device id, the auth token and the user name in private
 * shared preferences. connect() authenticates with the device id and current name and stores the
 * token and name that come back. If the configured address fails, it rebuilds the client once for
 * the http form of the same host. The other suspend methods forward to whichever api instance is
 * current, and baseUrl and inviteUrl build links from that same active address.
 */
package com.talmeren.app.data

import android.content.Context
import android.content.SharedPreferences
import com.talmeren.app.BuildConfig
import com.talmeren.app.data.remote.ApiClient
import com.talmeren.app.data.remote.AuthResponse
import com.talmeren.app.data.remote.CreateGameRequest
import com.talmeren.app.data.remote.DeviceAuthRequest
import com.talmeren.app.data.remote.GameDto
import com.talmeren.app.data.remote.InviteDto
import com.talmeren.app.data.remote.JoinByCodeRequest
import com.talmeren.app.data.remote.KonApi
import com.talmeren.app.data.remote.TopUpRequest
import com.talmeren.app.data.remote.TransactionDto
import com.talmeren.app.data.remote.UserDto
import java.util.UUID

class GameRepository(context: Context) {

    /**
     * The application context is held rather than the passed one, so a long-lived repository does
     * not keep the caller's screen alive.
     */
    private val appContext = context.applicationContext
    /**
     * Holds the keys device_id, token and user_name.
     */
    private val prefs = appContext.getSharedPreferences("kon_prefs", Context.MODE_PRIVATE)

    /** Активный адрес сервера. Начинаем с https. */
    private var activeBaseUrl = BuildConfig.SERVER_URL
    private var api: KonApi = ApiClient.create(appContext, activeBaseUrl)

    /** Идентификатор устройства — стабилен между запусками приложения. */
    val deviceId: String = prefs.getString("device_id", null) ?: run {
        // On first launch a random UUID is saved. apply() writes in the background, so the id is
        // returned at once and reused on later launches.
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("device_id", id).apply()
        id
    }

    /**
     * Подключается к серверу и авторизуется. Возвращает пользователя, если
     * удалось войти, иначе null. При неудаче с адресом по умолчанию пробует
     * тот же хост по http.
     */
    suspend fun connect(): UserDto? {
        // 1. Основной адрес
        runCatching { return authenticate() }

        // 2. Если не вышло — один раз пробуем тот же хост по http.
        val httpVariant = activeBaseUrl.replaceFirst("https://", "http://")
        // The fallback is skipped when the address has no https prefix, so the same address is
        // never tried twice.
        if (httpVariant != activeBaseUrl) {
            runCatching {
                // api and activeBaseUrl switch before the request, so they stay on http even if
                // this attempt throws.
                api = ApiClient.create(appContext, httpVariant)
                activeBaseUrl = httpVariant
                return authenticate()
            }
        }
        // Reached when both attempts fail, or when there was no http variant to try.
        return null
    }

    /**
     * Sends the device id with the current userName. It saves the returned token and name, then
     * updates userName so the next request carries the server's name.
     */
    private suspend fun authenticate(): UserDto {
        val response = api.auth(DeviceAuthRequest(deviceId, userName))
        prefs.edit()
            .putString("token", response.token)
            .putString("user_name", response.user.name)
            .apply()
        userName = response.user.name
        return response.user
    }

    /**
     * Falls back to the default name until the first successful authenticate stores one.
     */
    var userName: String = prefs.getString("user_name", null) ?: "Игрок"
        private set

    suspend fun me(): UserDto = api.me()

    suspend fun games(): List<GameDto> = api.games()

    suspend fun create(stake: Int, winners: Int, minutes: Int): GameDto =
        api.create(CreateGameRequest(stake, winners, minutes))

    suspend fun join(id: String): GameDto = api.join(id)

    suspend fun joinByCode(code: String): GameDto = api.joinByCode(JoinByCodeRequest(code))

    suspend fun draw(id: String): GameDto = api.draw(id)

    suspend fun invite(id: String): InviteDto = api.invite(id)

    /** Пополнение кошелька. */
    suspend fun topUp(amount: Int): UserDto = api.topUp(TopUpRequest(amount))

    /** История транзакций баланса. */
    suspend fun transactions(): List<TransactionDto> = api.transactions()

    /** Актуальный адрес сервера (для подстановки в ссылку-приглашение). */
    val baseUrl: String get() = activeBaseUrl.trimEnd('/')

    /**
     * Because baseUrl trims trailing slashes, the path joins with exactly one slash.
     */
    fun inviteUrl(code: String) = "$baseUrl/join/$code"
}
