/*
 * Pairs a route path with named argument values, any of which may be null.
 */
package com.belrelia.sdk.ui.navigation

data class RouteData(
    val path: String,
    val args: List<Pair<String, String?>>,
) {
    constructor(path: String, vararg args: Pair<String, String?>) : this(path, args.toList())
}
