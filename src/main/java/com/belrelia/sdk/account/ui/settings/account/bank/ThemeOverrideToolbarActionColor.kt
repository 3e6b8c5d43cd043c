/*
 * Reads toolbarActionColor from a ThemeOverride, returning null when that override leaves it
 * unset.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.ui.graphics.Color

import com.belrelia.sdk.ui.providers.ThemeOverride

internal object ThemeOverrideToolbarActionColor : (ThemeOverride) -> Color? {
    override fun invoke(it: ThemeOverride) = it.toolbarActionColor
}
