package com.belrelia.sdk.ui.navigation

/**
 * A set of navigation targets under one route. The graph's route is its [root] under the parent
 * graph's route, if any; [route] builds its targets' routes under it.
 */
abstract class AxsNavigationGraph(val parentRoute: String? = null) {

    abstract val root: String

    abstract val startDestination: AxsNavigationTarget

    abstract val targets: List<AxsNavigationTarget>

    open val nestedGraphs: List<AxsNavigationGraph> = emptyList()

    val route: String
        get() = parentRoute?.let { "$it/$root" } ?: root

    /**
     * The route of a target of this graph; an empty path gives the graph's own route.
     */
    fun route(path: String): String = if (path.isEmpty()) route else "$route/$path"

    /**
     * A graph nested under this one: [create] gets this graph's route as the parent route.
     */
    protected fun <T : AxsNavigationGraph> nestedGraph(create: (String) -> T): T = create(route)

    /**
     * Every target of this graph and of its nested graphs.
     */
    val screens: List<AxsNavigationTarget>
        get() = targets + nestedGraphs.flatMap { it.screens }
}
