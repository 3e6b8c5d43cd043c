package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The banner that an [AxsBanner] shows, if any. Showing a banner replaces the one shown before.
 */
@Stable
class AxsBannerState(private val scope: CoroutineScope) {

    var data: AxsBannerData? by mutableStateOf(null)
        private set

    private var autoDismiss: Job? = null

    fun show(data: AxsBannerData) {
        autoDismiss?.cancel()
        this.data = data
        if (data is AxsBannerData.AutoDismissable) {
            autoDismiss = scope.launch {
                delay(AUTO_DISMISS_MILLIS)
                hide()
                data.onDismiss()
            }
        }
    }

    /**
     * Shows the error's message in a closeable error banner.
     */
    fun showError(e: Throwable?) {
        show(AxsBannerData.Closeable(BannerColorType.Error, e?.message.orEmpty()))
    }

    /**
     * Shows the error's message, or [defaultMessage] when it has none, in a closeable banner of [renderType].
     */
    fun showError(message: Throwable?, renderType: BannerColorType, defaultMessage: String) {
        show(AxsBannerData.Closeable(renderType, message?.message?.takeIf { it.isNotBlank() } ?: defaultMessage))
    }

    fun hide() {
        autoDismiss?.cancel()
        autoDismiss = null
        data = null
    }

    companion object {
        const val AUTO_DISMISS_MILLIS = 4_000L
    }
}

@Composable
fun rememberBannerState(): AxsBannerState {
    val scope = rememberCoroutineScope()
    return remember { AxsBannerState(scope) }
}
