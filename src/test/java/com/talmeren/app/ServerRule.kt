package com.talmeren.app

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talmeren.stub.KonServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import org.junit.rules.ExternalResource

/**
 * Starts the server stand-in and points the JVM's http proxy at it, so that the app's own requests to
 * BuildConfig.SERVER_URL reach it (https fails, the app falls back to http); clears both after.
 */
class ServerRule : ExternalResource() {
    lateinit var server: KonServer

    override fun before() {
        server = KonServer().start()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "${server.port}")
    }

    override fun after() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop()
    }

    /** Another player's device: signs in and returns a call that takes (method, path, body). */
    fun player(device: String): (String, String, String?) -> JsonObject {
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", server.port))
        var token = ""
        val call = { method: String, path: String, body: String? ->
            val c = URL("http://server.example/$path").openConnection(proxy) as HttpURLConnection
            c.requestMethod = method
            c.setRequestProperty("Authorization", "Bearer $token")
            body?.let { c.doOutput = true; c.outputStream.use { out -> out.write(it.toByteArray()) } }
            Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
        }
        token = call("POST", "api/auth/device", """{"device_id":"$device","name":"$device"}""").get("token").asString
        return call
    }
}
