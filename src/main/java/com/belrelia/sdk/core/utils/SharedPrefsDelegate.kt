package com.belrelia.sdk.core.utils

import android.content.SharedPreferences
import com.belrelia.sdk.utils.tryOrNull
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in [prefs] under [key], read with [getter] and written with [putter]. Setting
 * null removes the key, so the next read gives [defaultValue]'s value. With [commit] a write is
 * stored before the setter returns; otherwise it is applied in the background.
 */
class SharedPrefsDelegate<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val getter: Companion.Getter<T>,
    private val putter: Companion.Putter<T>,
    private val defaultValue: () -> T,
    private val commit: Boolean,
) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = getter(prefs, key, defaultValue())

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        if (value == null) editor.remove(key) else putter(editor, key, value)
        if (commit) editor.commit() else editor.apply()
    }

    companion object {
        interface Getter<T> : (SharedPreferences, String, T) -> T
        interface Putter<T> : (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor

        fun ofString(prefs: SharedPreferences, key: String, defaultValue: String? = null, commit: Boolean = false) =
            SharedPrefsDelegate(prefs, key, StringGetter, StringPutter, StringDefault(defaultValue), commit)

        fun ofBool(prefs: SharedPreferences, key: String, defaultValue: Boolean = false, commit: Boolean = false) =
            SharedPrefsDelegate(prefs, key, BoolGetter, BoolPutter, BoolDefault(defaultValue), commit)

        fun ofInt(prefs: SharedPreferences, key: String, defaultValue: Int = 0, commit: Boolean = false) =
            SharedPrefsDelegate(prefs, key, IntGetter, IntPutter, IntDefault(defaultValue), commit)

        fun ofLong(prefs: SharedPreferences, key: String, defaultValue: Long = 0L, commit: Boolean = false) =
            SharedPrefsDelegate(prefs, key, LongGetter, LongPutter, LongDefault(defaultValue), commit)

        /**
         * An object stored as the string [serializer] makes of it; [deserializer] gets null for a
         * missing key and chooses the fallback itself.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> ofObj(
            prefs: SharedPreferences,
            key: String,
            serializer: (T) -> String,
            deserializer: (String?) -> T,
            defaultValue: () -> T,
            commit: Boolean = false,
        ): SharedPrefsDelegate<T> = SharedPrefsDelegate(
            prefs, key,
            ObjGetter(deserializer) as Getter<T>,
            ObjPutter(serializer as (Any) -> String) as Putter<T>,
            defaultValue, commit
        )

        /**
         * Reads [json] as [type]; a missing or unreadable value gives [defaultProvider]'s.
         */
        fun <T> fromJsonOrDefault(gson: Gson, json: String?, type: Type, defaultProvider: () -> T): T =
            json?.let { tryOrNull { gson.fromJson<T>(it, type) } } ?: defaultProvider()
    }
}
