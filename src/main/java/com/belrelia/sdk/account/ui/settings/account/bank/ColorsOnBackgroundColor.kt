/*
 * Picks the onBackground color from whichever Material Colors palette is passed in.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

internal object ColorsOnBackgroundColor : (Colors) -> Color {
    override fun invoke(it: Colors) = it.onBackground
}
