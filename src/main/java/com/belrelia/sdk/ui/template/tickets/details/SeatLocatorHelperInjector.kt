/*
 * Resolves a SeatLocatorHelper from Koin on every invocation. The component's own scope is used
 * when the component is a KoinScopeComponent, and the root scope otherwise. The stored qualifier
 * and the optional parameters factory go unchanged into each get call.
 */
package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.ui.utils.SeatLocatorHelper
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The result is typed Any, so callers cast it to SeatLocatorHelper.
 */
class SeatLocatorHelperInjector : () -> Any {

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
        // A component without its own scope resolves through the root scope of its Koin instance.
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<SeatLocatorHelper>(
            clazz = SeatLocatorHelper::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
