package com.belrelia.sdk.ui.managers

import androidx.fragment.app.FragmentActivity

/**
 * The cookie consent (privacy preferences) of the SDK's web pages.
 */
interface CookieConsentProvider {
    /**
     * Whether consent is asked for at all.
     */
    val isEnabled: Boolean

    /**
     * Prepares the consent tool; false when it can't be used.
     */
    suspend fun init(activity: FragmentActivity): Boolean

    /**
     * Asks for consent if it wasn't given yet.
     */
    suspend fun showConsentForm(activity: FragmentActivity)

    /**
     * A script that passes the given consent to a web page, or null.
     */
    fun getConsentDataScript(): String?

    /**
     * Lets the fan change the consent given.
     */
    fun showConsentPreferences(activity: FragmentActivity)
}
