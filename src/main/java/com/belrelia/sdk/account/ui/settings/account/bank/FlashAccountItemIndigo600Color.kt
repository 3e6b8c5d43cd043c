/*
 * Returns a color selector that reads indigo600 from the receiving AxsColors.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.ui.graphics.Color

import com.belrelia.sdk.ui.theme.AxsColors

private fun flashAccountItemIndigo600Color(): AxsColors.() -> Color = { indigo600 }
