/*
 * Models a banner as a sealed class with two kinds and draws it with AnimatedBanner. The caller
 * passes the current notification, or null when there is none. AnimatedBanner remembers the last
 * non-null one so the exit animation still has text and colour to draw. An AutoHide banner starts
 * a delayed effect that calls dismissBanner. A Closeable banner shows a close icon wired to
 * dismissBanner. In both cases the caller is expected to clear the notification through that
 * callback, which makes the banner slide out.
 */
package com.belrelia.sdk.ui.scaffolds

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.widgets.custom.AxsBannerDefaults
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import com.belrelia.sdk.ui.widgets.custom.getBannerColor
import kotlinx.coroutines.delay

/**
 * A banner that the screen's state describes: shown while the state holds one, dismissed through
 * [dismissBanner].
 */
sealed class AxsBannerNotification {
    abstract val colorType: BannerColorType
    abstract val text: String
    abstract val dismissBanner: () -> Unit

    /**
     * Dismisses itself after [AxsBannerState.AUTO_DISMISS_MILLIS].
     */
    class AutoHide(
        override val colorType: BannerColorType = BannerColorType.Error,
        override val text: String = "",
        override val dismissBanner: () -> Unit = {},
    ) : AxsBannerNotification()

    /**
     * Dismissed by its close button.
     */
    class Closeable(
        override val colorType: BannerColorType = BannerColorType.Error,
        override val text: String = "",
        override val dismissBanner: () -> Unit = {},
    ) : AxsBannerNotification()
}

/**
 * Shows [notification] sliding in, and out when it becomes null.
 */
@Composable
fun AnimatedBanner(notification: AxsBannerNotification?, modifier: Modifier = Modifier) {
    // The last banner stays drawn while it animates out.
    var shown by remember { mutableStateOf(notification) }
    // Written during composition, and only by non-null values. When the notification turns null,
    // shown keeps the previous banner while AnimatedVisibility plays its exit.
    if (notification != null) shown = notification
    val current = shown
    AnimatedVisibility(visible = notification != null, modifier = modifier) {
        // Only reached if no banner has ever been given. Returning here draws nothing.
        if (current == null) return@AnimatedVisibility
        if (current is AxsBannerNotification.AutoHide) {
            // Keyed on the banner instance. A new AutoHide object restarts the countdown, but
            // recomposing with the same object does not. The effect is cancelled when the animated
            // content leaves composition.
            LaunchedEffect(current) {
                delay(AxsBannerState.AUTO_DISMISS_MILLIS)
                current.dismissBanner()
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(current.colorType.getBannerColor()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all the width left after the close button, so the button
            // stays at the end however long the text is.
            Box(modifier = Modifier.weight(1f)) {
                Text(
                    text = current.text,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    style = AxsBannerDefaults.textStyle,
                )
            }
            // AutoHide banners get no button. They can only go away through the timed effect or
            // through the caller clearing the notification.
            if (current is AxsBannerNotification.Closeable) {
                IconButton(onClick = current.dismissBanner) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = AxsColors.white)
                }
            }
        }
    }
}
