// Stand-in for the Salesforce Marketing Cloud SDK's sync with its server (see MarketingCloudSdk.kt):
// the device inbox of the registered contact is read from the configured server URL (the app's
// one host setting, `belrelia.api.baseUrl`, when it is set, as for every host of the app), and a
// message read or deleted on the device is reported back. Calls run off the main thread; a server
// that can't be reached leaves the inbox as it is.
package com.salesforce.marketingcloud

import android.os.Handler
import android.os.Looper
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Date
import java.util.concurrent.Executors
import org.json.JSONArray

internal class MarketingCloudServer(private val serverUrl: String?, private val applicationId: String?) {

    private val baseUrl get() = (System.getProperty("belrelia.api.baseUrl") ?: serverUrl)?.let { if (it.endsWith("/")) it else "$it/" }
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "marketing-cloud-sync").apply { isDaemon = true } }

    /** Reads the contact's inbox and hands it over on the main thread. */
    fun inbox(contactKey: String, result: (List<InboxMessage>) -> Unit) = executor.execute {
        val messages = runCatching {
            val array = JSONArray(call("GET", "inbox", contactKey))
            (0 until array.length()).map { array.getJSONObject(it) }.map {
                InboxMessage(
                    it.getString("id"), it.optString("title").ifEmpty { null }, it.optString("alert").ifEmpty { null },
                    it.optString("subject").ifEmpty { null }, null, Date(it.getLong("sendDateUtc"))
                ).apply { read = it.optBoolean("read") }
            }
        }.getOrNull() ?: return@execute
        Handler(Looper.getMainLooper()).post { result(messages) }
    }

    fun markRead(contactKey: String, id: String) = executor.execute { runCatching { call("POST", "inbox/${enc(id)}/read", contactKey) } }

    fun delete(contactKey: String, id: String) = executor.execute { runCatching { call("DELETE", "inbox/${enc(id)}", contactKey) } }

    private fun call(method: String, path: String, contactKey: String): String {
        val url = URL("${baseUrl!!}device/v1/${enc(applicationId ?: "")}/$path?contactKey=${enc(contactKey)}")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        try {
            check(connection.responseCode in 200..299) { "HTTP ${connection.responseCode}" }
            return connection.inputStream.use { it.reader().readText() }
        } finally {
            connection.disconnect()
        }
    }

    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
}
