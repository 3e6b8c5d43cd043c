package com.belrelia.sdk.ui.data

import android.content.Context

/**
 * The known e-mail domains and top-level domains that the sign-up screen checks an address against:
 * the lists of the auth layer's provider (the app's assets), as the fragment screens read them.
 */
class EmailDomainProvider(applicationContext: Context) {

    private val provider = com.belrelia.sdk.auth.providers.EmailDomainProvider(applicationContext)

    fun getDomains(): List<String> = provider.domains

    fun isValidTopLevelDomain(domain: String): Boolean = provider.isValidTopLevelDomain(domain)
}
