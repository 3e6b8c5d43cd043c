/*
 * Supplier that fetches the CloudMessagingProvider from the component's Koin default scope,
 * passing an optional qualifier and parameters.
 */
package com.belrelia.android.ui.content.home

import android.content.ComponentCallbacks
import com.belrelia.sdk.salesforce.CloudMessagingProvider
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeFragmentCloudMessagingProviderLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<CloudMessagingProvider> {
    /**
     * A null qualifier selects the unqualified definition, and null parameters pass nothing to it.
     */
    override fun invoke(): CloudMessagingProvider =
        callbacks.getDefaultScope().get(qualifier, parameters)
}
