/*
 * Shows the battle.net sign-in page in a dialog and turns its redirect into BlizzardData. A fresh
 * random state goes into the authorize address, which is nested as the ref parameter of the login
 * page. OAuthDialog stops at redirectUrl, and dataExtractor checks the returned state before it
 * reads code or error_description.
 */
package com.belrelia.sdk.auth.ui.login.social

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.belrelia.sdk.shared.models.AXSEnvironment
import java.net.URLDecoder
import java.security.SecureRandom

@Composable
fun BlizzardDialog(
    onDismiss: () -> Unit = {},
    onDataReceived: (BlizzardData) -> Unit = { _ -> }
) {
    val context = LocalContext.current
    // Remembered, so clientId and redirectUrl stay fixed for the dialog's life.
    val blizzard = remember { SocialData.getBlizzard(context, AXSEnvironment.QA5) }
    // Remembered, so the state sent out is the one compared on return.
    val state = remember { generateState() }

    // Decoding undoes the inner builder's encoding, so appendQueryParameter here encodes the ref
    // value once.
    val url = Uri.Builder()
        .scheme("https")
        .encodedAuthority("us.battle.net/login/en/")
        .appendQueryParameter(
            "ref",
            URLDecoder.decode(getRefUrl(blizzard.clientId, blizzard.redirectUrl, state), "UTF-8")
        ).build().toString()
    val redirectUrl = blizzard.redirectUrl
    val dataExtractor: suspend (Uri) -> BlizzardData = remember(blizzard, state) {
        { uri ->
            if (uri.getQueryParameter("state") != state) {
                // A missing or mismatched state gives an empty token and this error, whatever else
                // the callback carries.
                BlizzardData(
                    token = "",
                    redirectUrl = blizzard.redirectUrl,
                    error = "Invalid state parameter"
                )
            } else {
            val code = uri.getQueryParameter("code")
            // error_description is read only when code is absent, so with neither, token and error
            // are both empty.
            val error = if (code == null) uri.getQueryParameter("error_description") else null
            BlizzardData(
                token = code.orEmpty(),
                redirectUrl = blizzard.redirectUrl,
                error = error.orEmpty()
            )
            }
        }
    }

    // Fetch Blizzard data
    OAuthDialog(
        url,
        redirectUrl,
        dataExtractor,
        onDismiss,
        onDataReceived
    )

}
private fun generateState(): String {
    val bytes = ByteArray(32)
    SecureRandom().nextBytes(bytes)
    // Each byte becomes two lowercase hex digits, so 32 bytes give a 64-character string.
    return bytes.joinToString("") { "%02x".format(it) }
}

private fun getRefUrl(clientId: String, redirectUrl: String, state: String): String {
    return Uri.Builder()
        .scheme("https")
        .encodedAuthority("us.battle.net/oauth/authorize")
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("scope", "account.full")
        .appendQueryParameter("state", state)
        .appendQueryParameter("redirect_uri", redirectUrl)
        .appendQueryParameter("app", "oauth")
        .build().toString()
}
