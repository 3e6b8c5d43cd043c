/*
 * Chooses the order history backend by feature flag each time a caller asks.
 */
package com.belrelia.sdk.tickets.api.history

import com.belrelia.sdk.features.FeatureFlag
import com.belrelia.sdk.features.FeatureFlagManager
import com.belrelia.sdk.tickets.api.history.dotcom.OrderHistoryApiDotcom
import com.belrelia.sdk.tickets.api.history.users.OrderHistoryApiAccounts

internal class OrderHistoryFlaggedApiProvider(
    private val featureFlagManager: FeatureFlagManager,
    private val dotcomApi: OrderHistoryApiDotcom,
    private val accountsApi: OrderHistoryApiAccounts
) : OrderHistoryApiProvider {
    /**
     * The flag is checked on every call, so enabling AccountsOrderHistory switches later requests
     * to accountsApi; while it is disabled, dotcomApi is used.
     */
    override fun getOrderHistoryApi(): OrderHistoryApi =
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.AccountsOrderHistory::class)) {
            accountsApi
        } else {
            dotcomApi
        }
}
