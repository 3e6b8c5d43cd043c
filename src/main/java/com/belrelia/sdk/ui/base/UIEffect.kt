package com.belrelia.sdk.ui.base

/**
 * A one-time effect (navigation, a banner) that a [BaseViewModel] sends to its screen.
 */
interface UIEffect
