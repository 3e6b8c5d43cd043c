package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

/**
 * What an [AxsBanner] shows, and how it goes away.
 */
sealed class AxsBannerData {

    /**
     * Stays until its close button is tapped.
     */
    class Closeable(val colorType: BannerColorType, val text: AnnotatedString) : AxsBannerData() {
        constructor(colorType: BannerColorType, text: String) : this(colorType, AnnotatedString(text))
    }

    /**
     * Hides itself after [AxsBannerState.AUTO_DISMISS_MILLIS], then calls [onDismiss].
     */
    class AutoDismissable(val colorType: BannerColorType, val text: AnnotatedString, val onDismiss: () -> Unit = {}) : AxsBannerData() {
        constructor(colorType: BannerColorType, text: String, onDismiss: () -> Unit = {}) : this(colorType, AnnotatedString(text), onDismiss)
    }

    /**
     * Stays until the screen hides it.
     */
    class NonCloseable(val colorType: BannerColorType, val text: String?) : AxsBannerData()

    /**
     * A closeable banner whose text is the given composable.
     */
    class CustomText(
        val colorType: BannerColorType,
        val content: @Composable (Modifier) -> Unit,
    ) : AxsBannerData()

    /**
     * A banner with its own background, content colour and content; stays until hidden.
     */
    class Custom(
        val background: Brush,
        val contentColor: Color,
        val composable: @Composable (Modifier) -> Unit,
    ) : AxsBannerData()
}
