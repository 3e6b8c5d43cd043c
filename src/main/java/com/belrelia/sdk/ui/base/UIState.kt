package com.belrelia.sdk.ui.base

/**
 * The state that a [BaseViewModel] holds for its screen.
 */
interface UIState
