package com.belrelia.sdk.ui.widgets

/**
 * A part of the text of a [UrlText].
 */
sealed class TextPart {
    abstract val text: String

    class Plain(override val text: String) : TextPart()

    /**
     * Runs [onClick] when tapped, unless disabled.
     */
    class Link(
        override val text: String,
        val enabled: Boolean = true,
        val onClick: () -> Unit,
    ) : TextPart()

    /**
     * Opens [url] when tapped (see [UrlText]'s onClicked); without a url it does nothing.
     */
    class Url(override val text: String, val url: String?) : TextPart()
}
