package com.belrelia.sdk.ui.navigation

/**
 * Navigation actions that a screen asks its [Navigator] to run on the nav controller.
 */
open class NavDirections {

    protected fun navDirection(action: AxsNavHostController.() -> Unit): AxsNavHostController.() -> Unit = action

    /**
     * Leaves the current screen.
     */
    fun close(): AxsNavHostController.() -> Unit = navDirection { navigateUp() }
}

/**
 * Runs a navigation action on the current nav controller.
 */
typealias Navigator = (AxsNavHostController.() -> Unit) -> Unit
