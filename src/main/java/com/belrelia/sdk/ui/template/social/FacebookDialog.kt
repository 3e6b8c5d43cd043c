/*
 * Runs a Facebook OAuth login that returns the token in the redirect fragment. The authorize URL
 * is built from client settings loaded for the configured SDK environment. When given the redirect
 * URI, the dialog pulls the access token out of it and asks the Graph API /me endpoint for the
 * user id. A Data result needs both steps to succeed; otherwise the result is null.
 */
package com.belrelia.sdk.ui.template.social

import android.net.Uri
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.ui.data.SocialData
import java.io.InputStreamReader
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

internal class FacebookDialog : OAuthDialog<FacebookDialog.Data>() {

    /**
     * Lazy, so requireContext() and the environment lookup run only on first use by the URL
     * methods, not when the dialog is constructed.
     */
    private val data by lazy {
        SocialData.getFB(requireContext(), AXSSDK.getConfig().environment)
    }

    override fun getInitialUrl(): String {
        // The path is part of encodedAuthority, so it is emitted unescaped after the host, and
        // response_type "token granted_scopes" has the token come back in the URL fragment.
        return Uri.Builder()
            .scheme("https")
            .encodedAuthority("www.facebook.com/v4.0/dialog/oauth")
            .appendQueryParameter("scope", "public_profile,email,user_location,user_likes,user_events")
            .appendQueryParameter("response_type", "token granted_scopes")
            .appendQueryParameter("auth_type", "rerequest")
            .appendQueryParameter("client_id", data.clientId)
            .appendQueryParameter("redirect_uri", getRedirectUrl())
            .build().toString()
    }

    override fun getRedirectUrl(): String = data.redirectUrl

    override suspend fun proceedRedirectUrl(uri: Uri): Data? = coroutineScope {
        // The access token comes back in the URL fragment, so it is parsed as a query string
        val token = Uri.parse("${getRedirectUrl()}?${uri.fragment}")
            .getQueryParameter("access_token")

        if (token != null) {
            val userId = getUserId(token)
            if (userId != null) {
                return@coroutineScope Data(token, userId)
            }
        }

        return@coroutineScope null
    }

    private fun getProfileUrl(token: String) =
        "https://graph.facebook.com/${FB_GRAPH_API_VERSION}/me?access_token=$token&fields=id"

    /**
     * Blocking request on the calling coroutine's thread; an HTTP error, bad JSON or a missing
     * "id" field all end in null.
     */
    private fun getUserId(token: String): String? {
        val url = URL(getProfileUrl(token))
        try {
            val reader = with(url.openConnection() as HttpsURLConnection) {
                InputStreamReader(this.inputStream, Charsets.UTF_8)
            }
            return reader.buffered().use {
                JSONObject(it.readText()).getString("id")
            }
        } catch (_: Exception) {
        }
        return null
    }


    companion object {

        private const val FB_GRAPH_API_VERSION = "v4.0"

    }

    data class Data(
        val token: String,
        val userId: String
    )

}
