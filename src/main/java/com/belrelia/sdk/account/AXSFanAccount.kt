/*
 * Registers the fan account module as a UI plugin that depends on the auth and legacy auth
 * plugins, uses one FanAccountNavigation graph as its entry point, and exposes that graph's
 * parameterized fanAccount screen through ui.
 */
package com.belrelia.sdk.account

import com.belrelia.sdk.account.navigation.FanAccountArgs
import com.belrelia.sdk.account.navigation.FanAccountNavigation
import com.belrelia.sdk.auth.AXSAuth
import com.belrelia.sdk.auth.legacy.AXSAuthLegacy
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen

/**
 * AXS Fan Account SDK module.
 */
class AXSFanAccount : AxsSdkUIPlugin(fanAccount) {

    /**
     * Shared by entryPoint and UI, so the screen offered through ui belongs to the same graph the
     * plugin registers.
     */
    private val navigation = FanAccountNavigation()

    /**
     * A custom getter, so each read builds a new list with fresh plugin instances.
     */
    override val dependencies: List<AxsSdkUIPlugin>
        get() = listOf(
            AXSAuth(),
            AXSAuthLegacy(),
        )

    override val entryPoint: AxsNavigationGraph = navigation

    inner class UI {
        val fanAccount: AxsNavigationParameterizedScreen<FanAccountArgs> = navigation.fanAccount
    }

    /**
     * Declared after navigation because UI reads navigation.fanAccount when it is built.
     */
    val ui = UI()
}
