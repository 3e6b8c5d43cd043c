/*
 * Keeps a rolling debug log as a JSON list of strings in a cache file, and an AXSRegions object as
 * JSON in private shared preferences. Each append reads the whole list through the delegated log
 * property, adds one line, keeps only the newest LOG_SIZE entries and writes the list back.
 */
package com.belrelia.sdk.proximity.helpers

import android.content.Context
import android.content.SharedPreferences
import com.belrelia.sdk.core.utils.GsonFileDelegate
import com.belrelia.sdk.core.utils.SharedPrefsDelegate
import com.belrelia.sdk.proximity.api.AXSRegions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.ArrayList

internal class CacheManager(context: Context) {

    companion object {
        /** The maximum log size in lines */
        private const val LOG_SIZE = 56

        private const val KEY_REGIONS = "regionsData"

        private const val PREFERENCES_KEY = "com.belrelia.sdk.proximity.shared_preferences"

        /** The location of the logs file in the cache dir */
        private const val LOG_FILE = "com.belrelia.sdk.proximity.log.json"
    }

    private val gson = Gson()
    private val logFile = File(context.cacheDir, LOG_FILE)
    /**
     * The TypeToken keeps the ArrayList<String> element type so Gson can read the file back as a
     * list of strings.
     */
    private val logType = object : TypeToken<ArrayList<String>>() {}.type

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)

    internal fun appendLog(line: String) {
        // A null log starts as an empty list; for example, with 56 lines stored, adding one gives
        // 57, and takeLast drops the oldest, leaving 56.
        log = ((log ?: arrayListOf()) + line).takeLast(LOG_SIZE).toCollection(arrayListOf())
    }

    internal fun clearLog() {
        log = arrayListOf()
    }

    internal fun getLog(): ArrayList<String>? = log

    private var log: ArrayList<String>? by GsonFileDelegate(gson, logType,
        logFile,
        trim = true
    )

    /**
     * The lambdas encode regions with Gson under KEY_REGIONS and decode back to AXSRegions, with
     * null given as the default.
     */
    var regions: AXSRegions?
        by SharedPrefsDelegate.Companion.ofObj(prefs, KEY_REGIONS, { gson.toJson(it) },
            { SharedPrefsDelegate.Companion.fromJsonOrDefault(gson, it, AXSRegions::class.java) { null } }, { null }, false)
}
