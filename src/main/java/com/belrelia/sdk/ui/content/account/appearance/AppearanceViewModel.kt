package com.belrelia.sdk.ui.content.account.appearance

import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.data.repositories.NightMode
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository

/**
 * Keeps the day / night mode that the user chose on the Appearance screen.
 */
internal class AppearanceViewModel(private val uiPreferences: UiPreferencesRepository) : BaseViewModel() {

    fun saveNightMode(mode: NightMode) {
        uiPreferences.nightMode = mode
    }
}
