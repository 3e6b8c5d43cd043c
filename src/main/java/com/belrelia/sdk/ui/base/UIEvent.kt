package com.belrelia.sdk.ui.base

/**
 * A user action that a screen sends to its [BaseViewModel].
 */
interface UIEvent
