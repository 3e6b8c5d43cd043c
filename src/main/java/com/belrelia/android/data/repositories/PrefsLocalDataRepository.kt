/*
 * Implements LocalDataRepository on the context's default SharedPreferences, where each property
 * delegates its reads and writes to a SharedPrefsDelegate bound to one key. Counters and flags use
 * int and boolean delegates with fixed defaults. The location and both histories are written as
 * JSON by one Gson instance and parsed back through fromJsonOrDefault with a default supplier.
 */
package com.belrelia.android.data.repositories

import android.content.Context
import android.preference.PreferenceManager
import com.belrelia.android.data.models.SearchHistory
import com.belrelia.sdk.core.utils.SharedPrefsDelegate
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.ui.base.data.LocationSearchHistory
import com.google.gson.Gson

class PrefsLocalDataRepository(context: Context) : LocalDataRepository {

    private val gson = Gson()
    /**
     * Every key below is stored in this one default preferences file of the context.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Defaults are suppliers, so each call builds a new SearchHistory or LocationSearchHistory
     * instead of sharing one object; the location supplier yields null.
     */
    private val selectedLocationDefault = {null as AXSLocation?}
    private val searchHistoryDefault = {SearchHistory()}
    private val locationSearchHistoryDefault = {LocationSearchHistory()}

    /**
     * Keys are what is stored, so changing a string leaves values saved under the old key unread;
     * ratingModelShowCount lives under app.ratingPromptsCount.
     */
    private val launchNumberDelegate = SharedPrefsDelegate.ofInt(prefs, "app.launchNumber", 0)
    private val ratingModelShowCountDelegate = SharedPrefsDelegate.ofInt(prefs, "app.ratingPromptsCount", 0)
    /**
     * Requesting location on start defaults to true, while the other two flags default to false.
     */
    private val requestLocationOnStartDelegate = SharedPrefsDelegate.ofBool(prefs, "location.requestLocationOnStart", true)
    private val onboardingShowedDelegate = SharedPrefsDelegate.ofBool(prefs, "app.onboardingShowed", false)
    private val specialButtonToolTipShowedDelegate = SharedPrefsDelegate.ofBool(prefs, "app.specialButtonToolTipShowed", false)
    /**
     * The parser hands fromJsonOrDefault the target class and the same default supplier that is
     * given as the delegate's default.
     */
    private val selectedLocationDelegate = SharedPrefsDelegate.ofObj(prefs, "location.selected", {gson.toJson(it)}, {SharedPrefsDelegate.fromJsonOrDefault(gson, it, AXSLocation::class.java, selectedLocationDefault)}, selectedLocationDefault, true)
    private val searchHistoryDelegate = SharedPrefsDelegate.ofObj(prefs, "search.history", {gson.toJson(it)}, {SharedPrefsDelegate.fromJsonOrDefault(gson, it, SearchHistory::class.java, searchHistoryDefault)}, searchHistoryDefault, false)
    private val locationSearchHistoryDelegate = SharedPrefsDelegate.ofObj(prefs, "location.search.history", {gson.toJson(it)}, {SharedPrefsDelegate.fromJsonOrDefault(gson, it, LocationSearchHistory::class.java, locationSearchHistoryDefault)}, locationSearchHistoryDefault, false)

    /**
     * These must stay below the delegate fields: initializers run top to bottom, so a delegate
     * declared later would still be null here.
     */
    override var launchNumber: Int by launchNumberDelegate
    override var ratingModelShowCount: Int by ratingModelShowCountDelegate
    override var requestLocationOnStart: Boolean by requestLocationOnStartDelegate
    override var onboardingShowed: Boolean  by onboardingShowedDelegate
    override var specialButtonToolTipShowed: Boolean by specialButtonToolTipShowedDelegate
    override var selectedLocation: AXSLocation? by selectedLocationDelegate
    override var searchHistory: SearchHistory by searchHistoryDelegate
    override var locationSearchHistory: LocationSearchHistory by locationSearchHistoryDelegate

}
