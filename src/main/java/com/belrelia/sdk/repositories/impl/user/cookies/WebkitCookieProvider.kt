package com.belrelia.sdk.repositories.impl.user.cookies

import android.webkit.CookieManager
import com.belrelia.sdk.repositories.user.cookies.CookieProvider

/**
 * Keeps the cookies in the WebView's cookie store, where the SDK's web pages read them.
 */
class WebkitCookieProvider : CookieProvider {
    override fun setCookie(domain: String, cookie: String) {
        CookieManager.getInstance().setCookie(domain, cookie)
    }
}
