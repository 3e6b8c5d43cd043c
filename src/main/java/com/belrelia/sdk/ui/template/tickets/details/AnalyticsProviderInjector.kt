/*
 * Resolves an AnalyticsProvider from Koin each time it is invoked. It prefers the component's own
 * scope and otherwise falls back to the root scope. The qualifier and the optional parameters
 * factory are fixed at construction and passed unchanged to every lookup.
 */
package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.analytics.AnalyticsProvider
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * invoke returns Any, so callers must cast the result back to AnalyticsProvider.
 */
class AnalyticsProviderInjector : () -> Any {

    private val component: KoinComponent
    private val qualifier: Qualifier?
    private val parameters: (() -> ParametersHolder)?

    constructor(
        component: KoinComponent,
        qualifier: Qualifier?,
        parameters: (() -> ParametersHolder)?
    ){
        this.component = component
        this.qualifier = qualifier
        this.parameters = parameters
    }

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        // A component that is not a KoinScopeComponent has no scope of its own, so the root scope
        // of its Koin instance is used instead.
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<AnalyticsProvider>(
            clazz = AnalyticsProvider::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
