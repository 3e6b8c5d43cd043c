/*
 * Obtains a TicketDetailsHelper from Koin on each invocation. It resolves through the component's
 * own scope when available, and through the root scope otherwise. The qualifier and the optional
 * parameters factory given to the constructor are passed to every get call unchanged.
 */
package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsHelper
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * invoke is typed Any, so the caller casts the result to TicketDetailsHelper.
 */
class TicketDetailsHelperInjector : () -> Any {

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
        // A component that is not a KoinScopeComponent falls back to its Koin root scope.
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<TicketDetailsHelper>(
            clazz = TicketDetailsHelper::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
