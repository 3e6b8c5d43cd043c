package com.belrelia.sdk.utils

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in [prefs]. Setting null removes the key, so the next read gives the default.
 * With [commit] a write is stored before the setter returns; otherwise it is applied in the
 * background.
 */
class SharedPrefsDelegate<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val commit: Boolean,
    private val read: SharedPreferences.(key: String) -> T,
    private val write: SharedPreferences.Editor.(key: String, value: T & Any) -> Unit,
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = prefs.read(key)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        if (value == null) editor.remove(key) else editor.write(key, value)
        if (commit) editor.commit() else editor.apply()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T : String?> ofString(
            prefs: SharedPreferences,
            key: String,
            defaultValue: T,
            commit: Boolean = false,
        ): SharedPrefsDelegate<T> =
            SharedPrefsDelegate(prefs, key, commit, { getString(it, defaultValue) as T }, { k, v -> putString(k, v) })

        /**
         * Stores the value as JSON; a missing or unreadable value reads as [defaultProvider]'s.
         */
        inline fun <reified T> ofGson(
            prefs: SharedPreferences,
            key: String,
            gson: Gson,
            commit: Boolean = false,
            noinline defaultProvider: () -> T,
        ): SharedPrefsDelegate<T> = prefs.ofGson(key, gson, commit, defaultProvider)

        @JvmName("ofGsonIn")
        inline fun <reified T> SharedPreferences.ofGson(
            key: String,
            gson: Gson,
            commit: Boolean = false,
            noinline defaultProvider: () -> T,
        ): SharedPrefsDelegate<T> {
            val type = object : TypeToken<T>() {}.type
            return SharedPrefsDelegate(
                this, key, commit,
                { k -> getString(k, null)?.let { tryOrNull { gson.fromJson<T>(it, type) } } ?: defaultProvider() },
                { k, v -> putString(k, gson.toJson(v)) },
            )
        }
    }
}
