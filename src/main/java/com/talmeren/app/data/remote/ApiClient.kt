/*
 * Builds the Retrofit client for KonApi. An OkHttp client first adds a bearer token from private
 * shared preferences, then logs each call, and Gson converts JSON bodies.
 */
package com.talmeren.app.data.remote

import android.content.Context
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    fun create(context: Context, baseUrl: String = "https://api.example/"): KonApi {
        val prefs = context.getSharedPreferences("kon_prefs", Context.MODE_PRIVATE)

        val authInterceptor = Interceptor { chain ->
            val token = prefs.getString("token", null)
            val request = if (!token.isNullOrEmpty()) {
                chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
            } else chain.request()
            chain.proceed(request)
        }

        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

        // Auth is added before logging, so the logged request already carries the header; BASIC
        // logs only request and response lines.
        val client = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(logging)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(KonApi::class.java)
    }
}
