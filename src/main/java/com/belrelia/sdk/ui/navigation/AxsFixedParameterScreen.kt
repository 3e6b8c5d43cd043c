/*
 * Fills a format template to build a screen's route. When fixedArg is set, its values fill the
 * route and there are no path arguments; otherwise argNames become {name} placeholders and path
 * arguments.
 */
package com.belrelia.sdk.ui.navigation

abstract class AxsFixedParameterScreen<T> : AxsNavigationParameterizedScreen<T>() {

    protected open val fixedArg: T? = null

    protected open val argNames: List<String> = listOf()

    protected abstract val routeTemplate: String

    protected abstract fun getParametersValues(args: T): List<String>

    protected open fun buildRoute(args: List<String>) = String.format(routeTemplate, *args.toTypedArray())

    /**
     * With template "a/%s" and argNames [id], the route is "a/{id}"; a fixedArg whose values are
     * ["5"] gives "a/5".
     */
    override val routePath: String
        get() = buildRoute(
            fixedArg?.let { getParametersValues(it) } ?: argNames.map { "{$it}" }
        )
    override val pathArgs: List<String>
        get() = if (fixedArg == null) argNames else listOf()
    override fun formatRoute(route: String, args: T) = RouteData(String.format(routeTemplate, *getParametersValues(args).toTypedArray()))
}
