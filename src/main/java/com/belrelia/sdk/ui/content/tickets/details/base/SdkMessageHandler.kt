/*
 * Defines the contract for showing and hiding screen messages. MessageType maps one to one onto
 * AXSBanner types, and MessageConfig carries the text, an optional retry button and callback, and
 * the auto-hide flag.
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import android.text.Spannable

import com.belrelia.sdk.ui.template.AXSBanner

internal interface SdkMessageHandler {
    fun show(config: MessageConfig)
    fun hide()

    enum class MessageType(private val bannerType: AXSBanner.Type) {
        Info(AXSBanner.Type.Info),
        Warning(AXSBanner.Type.Warning),
        Success(AXSBanner.Type.Success),
        Error(AXSBanner.Type.Error);

        fun toBannerType(): AXSBanner.Type = bannerType

        internal companion object {
            /**
             * Reverse lookup over the entries. first() throws NoSuchElementException if no
             * MessageType wraps the given banner type.
             */
            internal fun fromBannerType(type: AXSBanner.Type): MessageType {
                return MessageType.values().first { it.bannerType == type }
            }
        }
    }

    data class MessageConfig(
        val type: MessageType,
        val message: Spannable,
        val retryButton: String? = null,
        val onRetry: (() -> Unit)? = null,
        val autoHide: Boolean = false
    )
}
