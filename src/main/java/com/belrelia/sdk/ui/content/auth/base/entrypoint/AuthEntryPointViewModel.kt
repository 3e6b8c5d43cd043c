/*
 * Adds a synchronous lookup of the current region's help URL for blocked requests; if the region
 * request returns null data, the call throws.
 */
package com.belrelia.sdk.ui.content.auth.base.entrypoint

import com.belrelia.sdk.ui.content.auth.base.AuthStepViewModel
import com.belrelia.sdk.usecases.locales.GetCurrentRegion

internal abstract class AuthEntryPointViewModel(
    val getCurrentRegion: GetCurrentRegion
) : AuthStepViewModel() {

    fun getDistilHelpUrl(): String {
        return getCurrentRegion.invoke(GetCurrentRegion.Request())
            .data!!.region.distilHelpUrl
    }

}
