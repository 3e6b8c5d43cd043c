/*
 * Returns the ThemeOverride's toolbarIconColor with its alpha replaced by disabledAlpha, or null
 * when that override leaves toolbarIconColor unset.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.ui.graphics.Color

import com.belrelia.sdk.ui.providers.ThemeOverride

internal class DisabledToolbarIconColor(
    private val disabledAlpha: Float,
) : (ThemeOverride) -> Color? {
    override fun invoke(it: ThemeOverride) =
        it.toolbarIconColor?.copy(alpha = disabledAlpha)
}
