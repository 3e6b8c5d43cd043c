/*
 * Resolves an AnalyticsProvider through Koin each time it is invoked. It reads from the
 * component's own scope when the component has one, and from the global root scope otherwise.
 */
package com.belrelia.sdk.ui.template.tickets

import com.belrelia.sdk.analytics.AnalyticsProvider
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AnalyticsProviderInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> AnalyticsProvider {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticsProvider {
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }

        // The qualifier and the parameter factory are passed through unchanged, and a null
        // qualifier selects the unqualified definition.
        return scope.get(AnalyticsProvider::class, qualifier, parameters)
    }

}
