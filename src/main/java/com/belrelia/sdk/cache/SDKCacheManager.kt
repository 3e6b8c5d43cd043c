/*
 * Persists SDK state across app runs by backing each CacheManager property with a delegate bound
 * to one key in a private SharedPreferences file, except order history, which lives as a JSON file
 * in the app cache directory. One Gson instance handles all object conversion in both directions.
 * clearUserCache resets the per-user values by assigning through those same property setters, so
 * the delegates perform the actual writes or removals.
 */
package com.belrelia.sdk.cache

import android.content.Context
import android.content.SharedPreferences
import com.belrelia.sdk.core.utils.GsonFileDelegate
import com.belrelia.sdk.core.utils.SharedPrefsDelegate
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSForm1099Data
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.models.AXSOrderHistory
import com.belrelia.sdk.models.AXSUserProfile
import com.google.gson.Gson
import java.io.File

/**
 * Stores values that needs to be persisted to future use
 * @param context a valid context
 */
internal class SDKCacheManager(context: Context) : CacheManager {

    /**
     * These strings are the on-disk identity of each stored value, so renaming one leaves values
     * saved under the old name unreachable on upgraded installs.
     */
    companion object {
        private const val PREFERENCES_KEY = "com.belrelia.sdk.core.shared_preferences"
        private const val KEY_VERSION = "axs_sdk_version"
        private const val KEY_USER_PROFILE = "com.axssdk.cached.user_preferences"
        private const val KEY_IDENTITY = "com.axssdk.cached.identity"
        private const val KEY_IDENTITY_PUBLISHED = "identity_published"
        private const val KEY_IDENTITY_PUBLISH_TIMESTAMP = "com.axssdk.identity.publish.time"
        private const val KEY_IDENTITY_LINK_TIMESTAMP = "com.axssdk.identity.link.time"
        private const val KEY_SMS_PERMISSION_REQUESTED = "com.axssdk.auth.sms.permission.requested"
        private const val KEY_AUTH_OTP_COOKIE = "com.axssdk.auth.otp.cookie"
        private const val KEY_LOCALE_DATA = "com.axssdk.locale"
        private const val KEY_LAST_TOKEN = "com.axssdk.auth.last_token"
        private const val KEY_LAST_NOTIFICATION_TIMESTAMP = "com.axssdk.notifications.last_notification_time"
        private const val KEY_FORM_1099 = "com.axssdk.account.form1099"
        private const val ORDERS_CACHE_FILE = "com.belrelia.sdk.core.orders.json"
    }

    /**
     * MODE_PRIVATE restricts the preferences file to this app, and every delegate below except
     * orderHistory reads and writes through this single instance.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)
    /**
     * Android may delete files under cacheDir when storage runs low, so orderHistory can be gone
     * on a later launch even if it was never cleared.
     */
    private val ordersFile = File(context.cacheDir, ORDERS_CACHE_FILE)
    private val gson = Gson()

    override var version: String? by SharedPrefsDelegate.ofString(prefs, KEY_VERSION, "")

    // Objects are stored as JSON; a missing or unreadable value falls back to null
    override var userProfile: AXSUserProfile? by SharedPrefsDelegate.ofObj(
        prefs, KEY_USER_PROFILE,
        { gson.toJson(it) },
        { SharedPrefsDelegate.fromJsonOrDefault(gson, it, AXSUserProfile::class.java) { null } },
        { null }, true
    )

    override var identity: AXSIdentity? by SharedPrefsDelegate.ofObj(
        prefs, KEY_IDENTITY,
        { gson.toJson(it) },
        { SharedPrefsDelegate.fromJsonOrDefault(gson, it, AXSIdentity::class.java) { null } },
        { null }, true
    )

    override var isIdentityPublished: Boolean by SharedPrefsDelegate.ofBool(
        prefs, KEY_IDENTITY_PUBLISHED, defaultValue = false, commit = true
    )

    override var smsPermissionRequested: Boolean by SharedPrefsDelegate.ofBool(
        prefs, KEY_SMS_PERMISSION_REQUESTED, defaultValue = false, commit = true
    )

    override var authOtpCookie: String? by SharedPrefsDelegate.ofString(
        prefs, KEY_AUTH_OTP_COOKIE, defaultValue = ""
    )

    override var lastUsedToken: AXSAccessToken? by SharedPrefsDelegate.ofObj(
        prefs, KEY_LAST_TOKEN,
        { gson.toJson(it) },
        { SharedPrefsDelegate.fromJsonOrDefault(gson, it, AXSAccessToken::class.java) { null } },
        { null }, false
    )

    override var localeData: AXSLegalData? by SharedPrefsDelegate.ofObj(
        prefs, KEY_LOCALE_DATA,
        { gson.toJson(it) },
        { SharedPrefsDelegate.fromJsonOrDefault(gson, it, AXSLegalData::class.java) { null } },
        { null }, false
    )

    /**
     * An absent key reads back as 0L, so callers cannot tell "never recorded" apart from an
     * explicitly stored zero.
     */
    override var lastIdentityPublishedTimestamp: Long by SharedPrefsDelegate.ofLong(
        prefs, KEY_IDENTITY_PUBLISH_TIMESTAMP, defaultValue = 0L, commit = true
    )

    override var lastIdentityLinkedTimestamp: Long by SharedPrefsDelegate.ofLong(
        prefs, KEY_IDENTITY_LINK_TIMESTAMP, defaultValue = 0L, commit = true
    )

    override var shownEventsTimestamp: Long by SharedPrefsDelegate.ofLong(
        prefs, KEY_LAST_NOTIFICATION_TIMESTAMP, defaultValue = 0L, commit = true
    )

    override var form1099Data: AXSForm1099Data? by SharedPrefsDelegate.ofObj(
        prefs, KEY_FORM_1099,
        { gson.toJson(it) },
        { SharedPrefsDelegate.fromJsonOrDefault(gson, it, AXSForm1099Data::class.java) { null } },
        { null }, true
    )

    /**
     * Unlike the other objects, order history goes to its own file rather than to preferences,
     * with null as the value used when nothing is available.
     */
    override var orderHistory: AXSOrderHistory? by GsonFileDelegate(
        gson, AXSOrderHistory::class.java, ordersFile, null, true
    )

    /**
     * Only profile, orders, the SMS flag and 1099 data are reset here; identity, publish state,
     * timestamps, lastUsedToken, localeData and version survive, and the OTP cookie is dropped
     * only when clearUserSession is true.
     */
    override fun clearUserCache(clearUserSession: Boolean) {
        userProfile = null
        orderHistory = null
        smsPermissionRequested = false
        form1099Data = null
        if (clearUserSession) {
            authOtpCookie = null
        }
    }

    /**
     * Returns the raw stored string with no decoding, or null when the key is absent; if the key
     * holds a non-string value, SharedPreferences.getString throws ClassCastException.
     */
    override fun getCustomValueByKey(key: String): String? = prefs.getString(key, null)
}
