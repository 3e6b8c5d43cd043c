/*
 * Shows PlusId sign-in as a web dialog. The composable looks up PlusId settings for the QA5
 * environment, builds a login URL from them and passes it to AuthDialog, whose configure step adds
 * a JavaScript bridge to the WebView. When the page calls the bridge, the parsed user is handed to
 * the caller and the dialog is dismissed.
 */
package com.belrelia.sdk.auth.ui.login.social

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.belrelia.sdk.auth.models.AXSPlusIdUser
import com.belrelia.sdk.shared.models.AXSEnvironment
import com.belrelia.sdk.utils.tryOrNull
import com.google.gson.Gson
import java.util.Locale

@Composable
fun PlusIdDialog(
    onDismiss: () -> Unit = {},
    onDataReceived: (AXSPlusIdUser?) -> Unit = {},
) {
    val context = LocalContext.current
    // remember runs the settings lookup once and keeps it across recompositions.
    val socialData = remember {
        SocialData.getPlusId(context, AXSEnvironment.QA5)
    }
    // When no settings are found, no URL is built and an empty one is passed.
    val url = socialData?.let { buildPlusIdUrl(it) }.orEmpty()
    AuthDialog(
        url = url,
        onDismiss = onDismiss,
        configure = {
            configurePlusId {
                // The user, or null when parsing failed, reaches the caller before the dialog
                // closes.
                onDataReceived(it)
                onDismiss()
            }
        }
    )
}

// Exposes an "Android" bridge to the page; the page reports the user as JSON, which is null if it can't be parsed.
fun WebView.configurePlusId(onDataReceived: (AXSPlusIdUser?) -> Unit) {
    addJavascriptInterface(
        object {
            @JavascriptInterface
            @Suppress("unused")
            fun onDataReceived(data: String) {
                val response = tryOrNull {
                    Gson().fromJson(data, AXSPlusIdUser::class.java)
                }
                onDataReceived(response)
            }
        },
        "Android"
    )
}

fun buildPlusIdUrl(data: SocialData.PlusIdData): String {
    // encodedAuthority adds authUrl without re-encoding it, and the locale parameter uses the
    // device default, such as en_US.
    val url = Uri.Builder()
        .scheme("https")
        .encodedAuthority(data.authUrl)
        .appendPath("mobile-plus-id-login")
        .appendQueryParameter("gigya", data.apiKey)
        .appendQueryParameter("locale", Locale.getDefault().toString())
        .build()
        .toString()
    return url
}
