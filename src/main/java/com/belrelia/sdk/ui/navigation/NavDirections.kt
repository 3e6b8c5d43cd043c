package com.belrelia.sdk.ui.navigation

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.ui.web
import com.belrelia.sdk.ui.web.WebPageArgs

/**
 * Navigation actions that a screen asks its [Navigator] to run on the nav controller.
 */
open class NavDirections {

    protected fun navDirection(action: AxsNavHostController.() -> Unit): AxsNavHostController.() -> Unit = action

    /**
     * Leaves the current screen.
     */
    fun close(): AxsNavHostController.() -> Unit = navDirection { navigateUp() }

    /**
     * Opens [url] in the SDK's web page screen.
     */
    fun url(url: String): AxsNavHostController.() -> Unit = navDirection { navigate(AXSSdk.web.ui.webpage, WebPageArgs(url)) }
}

/**
 * Runs a navigation action on the current nav controller.
 */
typealias Navigator = (AxsNavHostController.() -> Unit) -> Unit
