package com.belrelia.sdk.ui.base.integration

import androidx.navigation.navOptions
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen

abstract class AXSNonParameterizedIntegrationActivity : AXSSdkIntegrationActivity() {

    /**
     * If not given (`startScreen`), then no navigation will take place
     */
    protected open val startScreen: AxsNavigationScreen? = null

    override fun navigateToInitialDestination(navController: AxsNavHostController) {
        startScreen?.let {
            // Popping up to the host's graph (the NavHost's, which has no route of its own) inclusively clears the
            // whole back stack, so back from the start screen leaves the activity instead of returning to the graph's
            // own start.
            navController.navigate(it, navOptions { popUpTo(navController.parentController.graph.id) { inclusive = true } } )
        }
    }
}
