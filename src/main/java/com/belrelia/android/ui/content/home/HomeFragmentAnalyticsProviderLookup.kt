/*
 * Supplier that fetches the AnalyticsProvider from the component's Koin default scope, passing an
 * optional qualifier and parameters on to the lookup.
 */
package com.belrelia.android.ui.content.home

import android.content.ComponentCallbacks
import com.belrelia.sdk.analytics.AnalyticsProvider
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeFragmentAnalyticsProviderLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<AnalyticsProvider> {
    /**
     * Each call asks the scope again; whether the same instance comes back depends on how the
     * definition is declared.
     */
    override fun invoke(): AnalyticsProvider =
        callbacks.getDefaultScope().get(qualifier, parameters)
}
