/*
 * Returns a color selector that reads grey300 from the receiving AxsColors.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.ui.graphics.Color

import com.belrelia.sdk.ui.theme.AxsColors

private fun flashAccountItemGrey300Color(): AxsColors.() -> Color = { grey300 }
