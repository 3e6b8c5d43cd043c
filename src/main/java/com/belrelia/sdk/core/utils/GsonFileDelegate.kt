package com.belrelia.sdk.core.utils

import com.belrelia.sdk.utils.tryOrNull
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept as JSON in [file]; a missing or unreadable file reads as [defaultValue], and
 * setting null deletes the file. The last value is also held in memory unless [trim] is set, in
 * which case every read goes to the file.
 */
class GsonFileDelegate<T>(
    private val gson: Gson,
    private val type: Type,
    private val file: File,
    private val defaultValue: T? = null,
    private val trim: Boolean = false,
) : ReadWriteProperty<Any?, T?> {

    private var loaded = false
    private var value: T? = null

    @Synchronized
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        if (trim || !loaded) {
            value = tryOrNull { file.takeIf { it.exists() }?.readText()?.let { gson.fromJson<T>(it, type) } }
            loaded = true
        }
        return value ?: defaultValue
    }

    @Synchronized
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        if (value == null) file.delete() else file.writeText(gson.toJson(value, type))
        this.value = value.takeUnless { trim }
        loaded = !trim
    }
}
