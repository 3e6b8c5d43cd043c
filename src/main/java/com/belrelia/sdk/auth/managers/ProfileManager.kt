package com.belrelia.sdk.auth.managers

import java.net.HttpCookie

// Formats the cookie as name=value followed by its domain and path.
private fun HttpCookie.toCookieString() =
    "${name}=${value}; Domain=${domain}; Path=${path}"
