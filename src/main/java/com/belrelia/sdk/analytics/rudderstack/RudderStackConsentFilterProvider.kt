/*
 * Exposes an overridable flow of consent filters whose default emits a single null value and
 * completes.
 */
package com.belrelia.sdk.analytics.rudderstack

import com.rudderstack.android.consentfilter.onetrustconsentfilter.RudderOneTrustConsentFilter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal open class RudderStackConsentFilterProvider {
    open val consentFilter: Flow<RudderOneTrustConsentFilter?> = flowOf(null)
}
