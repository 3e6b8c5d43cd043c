/*
 * Opens the activity on a start screen that takes arguments read from the launching intent by the
 * subclass. Navigation happens only when both a start screen and non-null arguments exist, and it
 * clears the whole back stack.
 */
package com.belrelia.sdk.ui.base.integration

import android.content.Intent
import androidx.navigation.navOptions
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.utils.tryOrNull

abstract class AXSParameterizedIntegrationActivity<T> : AXSSdkIntegrationActivity() {

    /**
     * If not given (`startScreen`), then no navigation will take place
     */
    protected open val startScreen: AxsNavigationParameterizedScreen<T>? = null

    override fun navigateToInitialDestination(navController: AxsNavHostController) {
        startScreen?.let {
            // If getArgs returns null, or tryOrNull around it yields null, navigation is skipped
            // and the graph's own start stays shown.
            tryOrNull { getArgs(this.intent) }?.let { args ->
                navController.navigate(it, args, navOptions { popUpTo(navController.parentController.graph.id) { inclusive = true } } )
            }
        }
    }

    protected abstract fun getArgs(intent: Intent): T?
}
