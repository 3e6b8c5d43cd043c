package com.belrelia.sdk.auth.models

/**
 * How the user signed in: on the SDK's own screens or in the web sign-in page.
 */
enum class AXSLoginFlow {
    Native,
    WebView
}
