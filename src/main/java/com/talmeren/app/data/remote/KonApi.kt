/*
 * Declares the backend HTTP endpoints as suspend functions for Retrofit. Device sign-in returns a
 * token and user. The other calls cover profile, wallet top-up, game listing and creation, joining
 * by code or id, invites, drawing and transaction history. Paths are relative to the base URL
 * given in ApiClient.
 */
package com.talmeren.app.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface KonApi {
    @POST("api/auth/device")
    suspend fun auth(@Body body: DeviceAuthRequest): AuthResponse

    @GET("api/me")
    suspend fun me(): UserDto

    @POST("api/wallet/topup")
    suspend fun topUp(@Body body: TopUpRequest): UserDto

    @GET("api/games")
    suspend fun games(): List<GameDto>

    @POST("api/games")
    suspend fun create(@Body body: CreateGameRequest): GameDto

    @POST("api/games/join-by-code")
    suspend fun joinByCode(@Body body: JoinByCodeRequest): GameDto

    /**
     * Retrofit substitutes {id} with the id argument.
     */
    @POST("api/games/{id}/join")
    suspend fun join(@Path("id") id: String): GameDto

    @GET("api/games/{id}/invite")
    suspend fun invite(@Path("id") id: String): InviteDto

    @POST("api/games/{id}/draw")
    suspend fun draw(@Path("id") id: String): GameDto

    @GET("api/transactions")
    suspend fun transactions(): List<TransactionDto>
}
