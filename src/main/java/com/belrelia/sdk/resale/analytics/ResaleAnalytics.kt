package com.belrelia.sdk.resale.analytics

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.auth.models.AXSFlashUser

/**
 * The resale screens' analytics events (written from their caller, the sales balance screen): the
 * balances loaded, and the balance of the US account among them.
 */
public class ResaleAnalytics internal constructor(
    private val analytics: AnalyticsProvider,
) {

    public fun salesUSBalanceShown(balance: Float, accountsNumber: Int, user: AXSFlashUser) {
        analytics.trackEventWithValue(
            EVENT_NAME_SALES_US_BALANCE_SHOWN,
            BALANCE to balance,
            ACCOUNTS_NUMBER to accountsNumber,
            MEMBER_ID to user.memberId,
        )
    }

    public fun salesBalancesLoaded(accountsNumber: Int) {
        analytics.trackEventWithValue(EVENT_NAME_SALES_BALANCES_LOADED, ACCOUNTS_NUMBER to accountsNumber)
    }

    private companion object {
        const val EVENT_NAME_SALES_US_BALANCE_SHOWN = "sales_us_balance_shown"
        const val EVENT_NAME_SALES_BALANCES_LOADED = "sales_balances_loaded"
        const val BALANCE = "balance"
        const val ACCOUNTS_NUMBER = "accounts_number"
        const val MEMBER_ID = "member_id"
    }
}
