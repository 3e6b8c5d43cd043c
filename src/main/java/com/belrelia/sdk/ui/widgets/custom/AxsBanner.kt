/*
 * Renders the banner held by an AxsBannerState. AxsBanner reads state.data, picks the background,
 * content colour and whether there is a close button from the data's subtype, and hands text or
 * caller content to the private BannerBox, which lays it out in a full-width row.
 * AxsBannerDefaults supplies the white body2 style used for plain banner text. Closing always runs
 * state.hide() before the caller's onClose, so the state is already empty when onClose runs.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.ui.theme.AxsColors

/**
 * Styles of the banners' text.
 */
object AxsBannerDefaults {
    /**
     * Read from MaterialTheme on each access, so it follows the current theme's typography, with
     * the colour forced to white.
     */
    val textStyle: TextStyle
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography.body2.copy(color = AxsColors.white)

    /**
     * As SpanStyles these apply to ranges of an AnnotatedString. They set only weight and, for
     * linkStyle, underline, so the colour comes from the enclosing text style.
     */
    val textHeaderStyle: SpanStyle
        @Composable @ReadOnlyComposable get() = SpanStyle(fontWeight = FontWeight.Bold)

    val linkStyle: SpanStyle
        @Composable @ReadOnlyComposable get() = SpanStyle(
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline,
        )
}

/**
 * Shows the banner of [state], if any; its close button hides it and then calls [onClose].
 */
@Composable
fun AxsBanner(
    state: AxsBannerState,
    onClose: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Copied into a local so the smart casts in the when below hold, because Kotlin cannot
    // smart-cast a delegated property such as state.data.
    val data = state.data
    AnimatedVisibility(visible = data != null, modifier = modifier) {
        // After hide(), this recomposition sees null while AnimatedVisibility may still be
        // animating out, so the content draws nothing during the exit.
        if (data == null) return@AnimatedVisibility
        // Shared by the two closeable kinds. hide() clears the state and cancels any auto-dismiss
        // job, then the caller is notified.
        val close: () -> Unit = {
            state.hide()
            onClose?.invoke()
        }
        // Only Closeable and CustomText pass a close action. AutoDismissable, NonCloseable and
        // Custom pass null, so they get no button. Every kind except Custom uses its colour type
        // as a solid background with white content.
        when (data) {
            is AxsBannerData.Closeable ->
                BannerBox(SolidColor(data.colorType.getBannerColor()), AxsColors.white, close) {
                    Text(text = data.text, modifier = it, style = AxsBannerDefaults.textStyle)
                }
            is AxsBannerData.AutoDismissable ->
                BannerBox(SolidColor(data.colorType.getBannerColor()), AxsColors.white, null) {
                    Text(text = data.text, modifier = it, style = AxsBannerDefaults.textStyle)
                }
            is AxsBannerData.NonCloseable ->
                BannerBox(SolidColor(data.colorType.getBannerColor()), AxsColors.white, null) {
                    // NonCloseable allows null text, which shows as an empty line instead of
                    // removing the banner.
                    Text(text = data.text.orEmpty(), modifier = it, style = AxsBannerDefaults.textStyle)
                }
            is AxsBannerData.CustomText ->
                BannerBox(SolidColor(data.colorType.getBannerColor()), AxsColors.white, close, data.content)
            is AxsBannerData.Custom ->
                BannerBox(data.background, data.contentColor, null, data.composable)
        }
    }
}

/**
 * Puts the content next to an optional close button. The content receives the padding modifier and
 * must apply it itself, as the Text calls above do through modifier = it.
 */
@Composable
private fun BannerBox(
    background: Brush,
    contentColor: Color,
    onClose: (() -> Unit)?,
    content: @Composable (Modifier) -> Unit,
) {
    // contentColor is provided both as LocalContentColor, which tints the close icon, and inside
    // LocalTextStyle. Composable content using default Text or Icon therefore picks up the banner
    // colour unasked.
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
        LocalTextStyle provides AxsBannerDefaults.textStyle.copy(color = contentColor),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(background),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the content all the width left after the close button, so long text
            // wraps rather than pushing the button out of the row.
            Box(modifier = Modifier.weight(1f)) {
                content(Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
            }
            if (onClose != null) {
                IconButton(onClick = onClose) {
                    // contentDescription is null, so accessibility services get no label for the
                    // close button.
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}
