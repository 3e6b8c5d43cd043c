/*
 * Persists SDK session data, keeping most values in a private SharedPreferences file and order
 * history as a JSON file in the app cache directory. Each property is delegated, so reading or
 * assigning it reads or writes storage directly. Object values go through one shared Gson
 * instance. clear() resets four of these properties and then asks the managers-package
 * CacheManager singleton to clear its own data.
 */
package com.belrelia.sdk.core.cache

import android.content.Context
import android.content.SharedPreferences
import com.belrelia.sdk.models.AXSIdentity
import com.belrelia.sdk.core.models.AXSOrderHistory
import com.belrelia.sdk.core.models.AccessToken
import com.belrelia.sdk.core.models.UserPreference
import com.belrelia.sdk.core.models.flashseats.User
import com.belrelia.sdk.core.utils.GsonFileDelegate
import com.belrelia.sdk.core.utils.SharedPrefsDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import com.belrelia.sdk.core.managers.CacheManager as ManagersCacheManager

internal class CacheManager(
    context: Context
) {
    /**
     * The same Gson instance is used by the serializer lambdas and passed to the ofGson and
     * GsonFileDelegate delegates.
     */
    private val gson = Gson()

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)

    /**
     * Android may delete files in cacheDir when storage runs low, so a stored order history can
     * vanish between reads.
     */
    private val ordersFile = File(context.cacheDir, ORDERS_CACHE_FILE)

    /**
     * A TypeToken keeps the generic ArrayList<User> type, which a plain class literal loses to
     * erasure, so Gson can build the list's elements as User.
     */
    private val fsUsersListType: Type = object : TypeToken<ArrayList<User>>() {}.type

    /**
     * This member represent the last used version of the SDK. It can be used to identify is
     * we should clear the cache.
     */
    var version: String by SharedPrefsDelegate.ofString(prefs, KEY_VERSION, "")

    /**
     * This member represent the User's access token.
     *
     * @return Returns `AccessToken?`
     */
    var accessToken: AccessToken? by SharedPrefsDelegate.ofObj<AccessToken?>(
        prefs,
        KEY_ACCESS_TOKEN,
        { gson.toJson(it) },
        { gson.fromJson(it, AccessToken::class.java) },
        { null },
        true
    )

    /**
     * This member represent the User's profile.
     *
     * @return Returns `UserPreference?`
     */
    var userProfile: UserPreference? by SharedPrefsDelegate.ofObj<UserPreference?>(
        prefs,
        KEY_USER_PROFILE,
        { gson.toJson(it) },
        { gson.fromJson(it, UserPreference::class.java) },
        { null },
        true
    )

    /**
     * This member represent users added to User Profile.
     *
     * @return Returns `ArrayList<User>?`
     */
    var linkedFlashUsers: ArrayList<User>? by SharedPrefsDelegate.ofGson(
        prefs,
        KEY_FLASH_SEAT_USERS,
        gson,
        fsUsersListType,
        true
    )

    var identity: AXSIdentity? by SharedPrefsDelegate.ofObj<AXSIdentity?>(
        prefs,
        KEY_IDENTITY,
        { gson.toJson(it) },
        { gson.fromJson(it, AXSIdentity::class.java) },
        { null },
        true
    )

    var isIdentityPublished: Boolean by SharedPrefsDelegate.ofBool(
        prefs,
        KEY_IDENTITY_PUBLISHED,
        false,
        true
    )

    /**
     * The single linked user is stored under its own key, separate from linkedFlashUsers, and is
     * described by a plain class because it is not generic.
     */
    var linkedFlashUser: User? by SharedPrefsDelegate.ofGson(
        prefs,
        KEY_FLASH_SEAT_USER,
        gson,
        User::class.java,
        true
    )

    /**
     * Order history is read from and written to ordersFile rather than the preferences.
     */
    var orderHistory: AXSOrderHistory? by GsonFileDelegate(
        gson,
        AXSOrderHistory::class.java,
        ordersFile,
        null,
        true
    )

    /**
     * Use this function to clean the cache.
     */
    fun clear() {
        // Only these four properties are reset here. version, identity, isIdentityPublished and
        // linkedFlashUser keep their stored values.
        accessToken = null
        userProfile = null
        linkedFlashUsers = null
        orderHistory = null
        ManagersCacheManager.getInstance().clearAllData()
    }

    /**
     * These strings are the names under which data is stored, so renaming one leaves existing
     * values unreachable under the old name.
     */
    companion object {
        private const val KEY_VERSION = "axs_sdk_version"
        private const val KEY_FLASH_SEAT_USERS = "flash_seat_users_key"
        private const val KEY_USER_PROFILE = "user_preferences"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_FLASH_SEAT_USER = "flash_seat_user_key"
        private const val KEY_IDENTITY = "identity"
        private const val KEY_IDENTITY_PUBLISHED = "identity_published"
        private const val PREFERENCES_KEY = "com.belrelia.sdk.core.shared_preferences"
        private const val ORDERS_CACHE_FILE = "com.belrelia.sdk.core.orders.json"
    }
}
