package com.belrelia.sdk.ui

import com.belrelia.sdk.AxsSdkPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import org.koin.core.module.Module

/**
 * A plugin with screens: its [entryPoint] graph is where its flow starts.
 */
abstract class AxsSdkUIPlugin(module: Module) : AxsSdkPlugin(module) {

    abstract val entryPoint: AxsNavigationGraph

    /**
     * The graph to host this plugin's flow in: the [entryPoint] with the screens of its
     * dependencies nested under it, so the flow can reach them.
     */
    val target: AxsNavigationGraph
        get() {
            val entry = entryPoint
            val nested = dependencies.distinctBy { it::class }.map { it.target }
            return object : AxsNavigationGraph(entry.parentRoute) {
                override val root: String = entry.root
                override val startDestination: AxsNavigationTarget = entry.startDestination
                override val targets: List<AxsNavigationTarget> = entry.targets
                override val nestedGraphs: List<AxsNavigationGraph> = entry.nestedGraphs + nested
            }
        }
}
