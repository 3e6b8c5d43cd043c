package com.belrelia.sdk.auth.ui.signup

/**
 * Ignores URL opening when no custom handler is provided.
 */
internal object UiIgnoreStrings : (String, String) -> Unit {
    /**
     * Discards both the URL and the title, so legal links do nothing by default.
     */
    override fun invoke(url: String, title: String) = Unit
}
