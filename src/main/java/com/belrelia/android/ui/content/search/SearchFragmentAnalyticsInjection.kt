/*
 * Resolves an AnalyticsProvider from the default Koin container reached through the given
 * ComponentCallbacks, passing the optional qualifier and the parameters factory on every invoke.
 */
package com.belrelia.android.ui.content.search

import android.content.ComponentCallbacks
import com.belrelia.sdk.analytics.AnalyticsProvider
import org.koin.android.ext.android.getKoin as getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SearchFragmentAnalyticsInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder
) : Function0<AnalyticsProvider> {
    override fun invoke(): AnalyticsProvider = callbacks.getDefaultScope().get(AnalyticsProvider::class, qualifier, parameters)
}
