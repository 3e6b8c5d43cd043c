/*
 * Looks up a Form1099Helper from Koin each time it is invoked, using the component's scope when it
 * has one and the root scope otherwise. The qualifier and the optional parameters factory given at
 * construction are reused for every lookup.
 */
package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.ui.data.Form1099Helper
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Callers receive the helper typed as Any and need to cast it.
 */
class Form1099HelperInjector : () -> Any {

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

    /**
     * The opt-in is needed because the code reaches scopeRegistry, which Koin marks as internal
     * API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<Form1099Helper>(
            clazz = Form1099Helper::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
