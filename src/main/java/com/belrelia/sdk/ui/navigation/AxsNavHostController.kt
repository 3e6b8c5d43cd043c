package com.belrelia.sdk.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptions

/**
 * Navigates between the targets of the SDK's graphs on [parentController]; going up from the first
 * screen calls [finish], which closes the host.
 */
class AxsNavHostController(
    val parentController: NavHostController,
    private val finish: () -> Unit,
) {

    fun navigate(target: AxsNavigationTarget, navOptions: NavOptions? = null) {
        parentController.navigate(target.route, navOptions)
    }

    fun <T> navigate(target: AxsNavigationParameterizedScreen<T>, args: T, navOptions: NavOptions? = null) {
        parentController.navigate(target.getRouteForNavigation(args), navOptions)
    }

    /**
     * Leaves the current screen, saving its state for a later return when [saveScreen]; with no
     * screen to go back to, finishes the host.
     */
    fun navigateUp(saveScreen: Boolean = false): Boolean {
        val current = parentController.currentDestination
        val popped = current != null && parentController.previousBackStackEntry != null &&
            parentController.popBackStack(current.id, inclusive = true, saveState = saveScreen)
        if (!popped) finish()
        return popped
    }

    /**
     * Pops back to [target]; false when it is not on the back stack.
     */
    fun popBackStack(target: AxsNavigationTarget, inclusive: Boolean): Boolean =
        parentController.popBackStack(target.route, inclusive)
}
