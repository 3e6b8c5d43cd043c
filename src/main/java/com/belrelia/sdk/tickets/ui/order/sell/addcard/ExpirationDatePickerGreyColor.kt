/*
 * Picks the grey800 shade from the theme colors for the expiration date picker.
 */
package com.belrelia.sdk.tickets.ui.order.sell.addcard

import androidx.compose.ui.graphics.Color
import com.belrelia.sdk.ui.theme.AxsColors

internal object ExpirationDatePickerGreyColor: (AxsColors) -> Color {
    override fun invoke(color: AxsColors): Color {
        return color.grey800
    }
}
