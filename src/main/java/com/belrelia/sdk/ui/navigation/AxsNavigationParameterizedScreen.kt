/*
 * Builds route templates and concrete navigation routes for screens whose arguments are typed by
 * Args. Subclasses supply routePath, the argument names and formatRoute. route and arguments
 * describe the registered destination, matches checks a destination against both, and
 * getRouteForNavigation fills in values when navigating.
 */
package com.belrelia.sdk.ui.navigation

import android.net.Uri
import androidx.compose.material.Colors
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgument
import androidx.navigation.NavDestination
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.belrelia.sdk.AXSSdk
import org.koin.core.Koin

abstract class AxsNavigationParameterizedScreen<Args> : AxsNavigationTarget {
    protected open val pathArgs: List<String> = emptyList() // in path after /
    protected open val queryArgs: List<String> = emptyList() // in query as ?
    protected abstract val routePath: String
    /**
     * Query names become placeholders: routePath "detail" with queryArgs [id, tab] gives
     * "detail?id={id}&tab={tab}". With no query args the path is returned unchanged, and pathArgs
     * are never added here.
     */
    override val route: String get() = routePath + queryArgs.joinToString("&") { "$it={$it}" }.takeIf { it.isNotBlank() }?.let { "?$it" }.orEmpty()
    val arguments: List<NamedNavArgument> get() = pathArgs.map { navArgument(it) { type = NavType.StringType } } + queryArgs.map { navArgument(it) { type = NavType.StringType; nullable = true; defaultValue = null } }
    /**
     * The !! runs only for a non-null destination, because a null destination makes the route
     * comparison false first.
     */
    override fun matches(destination: NavDestination?): Boolean = destination?.route == route && argumentsMatching(destination!!.arguments, arguments)
    // Compares the destination's arguments with this screen's declared arguments by name
    private fun argumentsMatching(expected: Map<String, NavArgument>, actual: List<NamedNavArgument>): Boolean = actual.associate { it.name to it.argument } == expected
    /**
     * Pairs with null values are dropped and the others are URI-encoded, so ("id","a b") and
     * ("tab",null) give "path?id=a%20b".
     */
    fun getRouteForNavigation(args: Args) : String { val data: RouteData = formatRoute(routePath, args); return "${data.path}${data.args.filter { it.second != null }.joinToString("&") { "${it.first}=${Uri.encode(it.second)}" }.takeIf { it.isNotBlank() }?.let { "?$it" }.orEmpty()}" }
    abstract fun formatRoute(route: String, args: Args) : RouteData
    override fun getKoin(): Koin = AXSSdk.getKoin()
    override fun getSystemUiState(colors: Colors): SystemUiState? = null
}
