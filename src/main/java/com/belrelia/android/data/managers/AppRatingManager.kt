package com.belrelia.android.data.managers

import android.content.SharedPreferences

/**
 * The app rating modal's record, as the rating analytics read it: how many times the modal has
 * been shown, kept in the app's preferences.
 */
class AppRatingManager(private val preferences: SharedPreferences) {

    fun getRatingModalShowCount(): Int = preferences.getInt(RATING_MODAL_SHOW_COUNT, 0)

    companion object {
        private const val RATING_MODAL_SHOW_COUNT = "rating_modal_show_count"
    }
}
