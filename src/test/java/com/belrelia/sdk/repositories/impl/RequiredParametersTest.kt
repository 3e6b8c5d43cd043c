/*
 * Starts a local JDK HttpServer, points HostResolver at it, stores a profile with a known token
 * and calls GetAccountBalance from the global Koin. The server's handler captures the path, raw
 * query and headers of the balance request into a one-slot queue and answers every request with an
 * empty JSON object. The test then decodes the query and checks the path, the token, site, region
 * and locale parameters and two headers. The finally block resets the base URL and stops the
 * server even when an assertion fails.
 */
package com.belrelia.sdk.repositories.impl

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.start.adaProfile
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** What an authorized call of the SDK's API layer (B1's balance, as the app's Koin builds it) carries to its host: parameters and headers. */
@RunWith(AndroidJUnit4::class)
class RequiredParametersTest {

    @Test
    fun anAuthorizedCallCarriesTheUsersTokenRegionSiteLocaleAndHeaders() {
        // Capacity one: offer returns false for any later balance request instead of blocking the
        // server thread.
        val seen = ArrayBlockingQueue<Triple<String, String, Headers>>(1)
        // Port 0 lets the OS choose a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            // Other plugins follow the profile too (the 1099 status): only the balance call is looked at.
            if ("/flash/account/balance/" in exchange.requestURI.path) seen.offer(Triple(exchange.requestURI.path, exchange.requestURI.rawQuery.orEmpty(), exchange.requestHeaders))
            val body = "{}".toByteArray()
            // The content length is sent before the body and must match the two bytes written
            // next.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        HostResolver.baseUrl = "http://127.0.0.1:${server.address.port}/"
        try {
            val koin = GlobalContext.get()
            koin.get<UserRepository>().profile = adaProfile(com.belrelia.sdk.models.AXSAccessToken("token-5001", "refresh-5001"))
            val member = AXSFlashUser(71001, 1, AXSRegionData.US, "", "ada.fan@belrelia.example", "Ada", "Fan", "1")
            runBlocking { koin.get<GetAccountBalance>()(GetAccountBalance.Request(member)) }

            // poll waits up to 20 seconds; if no balance request arrived it returns null and the
            // !! fails the test.
            val (path, query, headers) = seen.poll(20, TimeUnit.SECONDS)!!
            // Each pair splits on its first '='; values are URL-decoded, keys are not, and a pair
            // without '=' maps its name to itself because substringAfter returns the whole string
            // when the delimiter is missing.
            val params = query.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            // The path must carry 5001 before the balance segment and end with the member's id,
            // 71001.
            assertTrue(path, path.endsWith("/5001/flash/account/balance/71001"))
            assertEquals("token-5001", params["access_token"])
            assertEquals("1", params["siteId"])
            assertEquals("1", params["region"])
            // Locale.toString gives a form like "en_US", so the expected value becomes "en-US".
            assertEquals(java.util.Locale.getDefault().toString().replace('_', '-'), params["locale"])
            assertTrue(params.containsKey("clientId") && params.containsKey("axsAppId"))
            assertEquals("UTF-8", headers.getFirst("Accept-Charset"))
            assertEquals("application/json; charset=UTF-8", headers.getFirst("Content-Type"))
        } finally {
            // Resetting the base URL keeps later tests from sending calls to this stopped server.
            HostResolver.baseUrl = null
            server.stop(0)
        }
    }
}
