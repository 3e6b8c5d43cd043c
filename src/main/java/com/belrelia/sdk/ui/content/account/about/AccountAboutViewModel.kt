/*
 * Holds one loader for the legal pages, filled when the model is built and again on each reload.
 * It also has two getters that ask for the current region every time they are read, with no
 * caching.
 */
package com.belrelia.sdk.ui.content.account.about

import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.locales.GetSupportedLocales

/**
 * The About screen's data: the legal pages of the supported locales (C9) and the region's about
 * and patents pages.
 */
internal class AccountAboutViewModel(
    private val getSupportedLocales: GetSupportedLocales,
    private val getCurrentRegion: GetCurrentRegion
) : BaseViewModel() {

    /**
     * Starts with null data; a load whose locales have no legals also ends with null data, which
     * the fragment shows as the error state.
     */
    val legals = LoadableLiveData<AXSLegalData>(null)

    val aboutUrl: String get() = getCurrentRegion(GetCurrentRegion.Request()).data!!.region.aboutAxsUrl

    val patentsUrl: String get() = getCurrentRegion(GetCurrentRegion.Request()).data!!.region.patentsUrl

    init {
        reload()
    }

    fun reload() {
        legals.load(scope) {
            getSupportedLocales(GetSupportedLocales.Request(allowCache = true)).data?.legals
        }
    }
}
