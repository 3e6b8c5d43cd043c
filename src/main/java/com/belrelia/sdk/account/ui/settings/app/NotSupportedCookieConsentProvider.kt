/*
 * Stands in wherever cookie consent is unsupported. It reports itself disabled, init returns
 * false, no consent script is offered, and the form and preferences calls do nothing.
 */
package com.belrelia.sdk.account.ui.settings.app

import androidx.fragment.app.FragmentActivity
import com.belrelia.sdk.ui.managers.CookieConsentProvider

class NotSupportedCookieConsentProvider : CookieConsentProvider {
    override val isEnabled: Boolean = false

    override suspend fun init(activity: FragmentActivity) = false

    override suspend fun showConsentForm(activity: FragmentActivity) {
        // does nothing
    }

    /**
     * Declared as Nothing?, so null is the only value it can return.
     */
    override fun getConsentDataScript(): Nothing? {
        return null
    }

    override fun showConsentPreferences(activity: FragmentActivity) {
        // does nothing
    }
}
