package com.belrelia.sdk.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import com.belrelia.sdk.ui.AxsSdkUIPlugin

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
     * Opens [plugin]'s flow at its graph's start; a plugin whose graph this host does not show (or
     * that is not in the build, as the tickets plugin's) leaves the host, as going up from its first
     * screen does.
     */
    fun navigate(plugin: AxsSdkUIPlugin, navOptions: NavOptions? = null) {
        val start = runCatching { plugin.entryPoint.startDestination.route }.getOrNull()
        if (start != null && parentController.graph.findNode(start) != null) parentController.navigate(start, navOptions) else finish()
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
