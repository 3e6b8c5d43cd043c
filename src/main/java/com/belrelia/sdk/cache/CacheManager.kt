package com.belrelia.sdk.cache

import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSForm1099Data
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSUserProfile

/**
 * What the SDK keeps between runs: the signed-in profile and its orders, this installation's
 * identity and when it was last sent, and the last token, locale data and OTP cookie.
 */
interface CacheManager {
    var version: String?
    var userProfile: AXSUserProfile?
    var identity: AXSIdentity?
    var isIdentityPublished: Boolean
    var smsPermissionRequested: Boolean
    var authOtpCookie: String?
    var lastUsedToken: AXSAccessToken?
    var localeData: AXSLegalData?
    var lastIdentityPublishedTimestamp: Long
    var lastIdentityLinkedTimestamp: Long
    var shownEventsTimestamp: Long
    var form1099Data: AXSForm1099Data?
    var orderHistory: AXSOrderHistory?

    /**
     * Forgets the user's data; [clearUserSession] also ends the sign-in session.
     */
    fun clearUserCache(clearUserSession: Boolean)

    fun getCustomValueByKey(key: String): String?
}
