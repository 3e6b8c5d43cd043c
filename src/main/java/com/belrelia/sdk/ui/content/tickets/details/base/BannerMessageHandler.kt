/*
 * Adapts the SdkMessageHandler contract onto an AXSBanner, turning each MessageConfig into one
 * chain of banner calls and passing hide straight through to the banner.
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import com.belrelia.sdk.ui.template.AXSBanner

internal class BannerMessageHandler(
    private val banner: AXSBanner
) : SdkMessageHandler {

    override fun show(config: SdkMessageHandler.MessageConfig) {
        // Each show starts from reset(). The retry button is added only when retryButton is
        // non-null; if onRetry is null, the button still shows but a click does nothing.
        banner.reset()
            .message(config.type.toBannerType(), config.message)
            .apply {
                if (config.autoHide) {
                    autoHide()
                }
                config.retryButton?.let { buttonText ->
                    button(buttonText) { config.onRetry?.invoke() }
                }
            }
            .show()
    }

    override fun hide() {
        banner.hide()
    }
}
