package com.belrelia.sdk.ui.web

/**
 * Argumentos para una pantalla de webview lista para montar.
 */
data class WebPageArgs(
    val url: String,
    val title: String? = null,
    val appRedirectUrl: String? = null,
    val handleErrors: Boolean = false,
)
