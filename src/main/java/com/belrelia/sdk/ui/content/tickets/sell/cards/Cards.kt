/*
 * Maps a credit card type to a string resource for its title and a drawable for its icon, so the
 * screens share one lookup.
 */
package com.belrelia.sdk.ui.content.tickets.sell.cards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.models.AXSCreditCard.Type
import com.belrelia.sdk.ui.R

object Cards {

    /**
     * iconRes is nullable because unrecognised card types have no icon, so callers must handle a
     * missing image.
     */
    data class CardTypeData(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int?
    )

    /**
     * Visa, MasterCard, AmericanExpress and Discover each get their own title and icon. Every
     * other type falls to the else branch, which gives the generic unknown title and a null icon.
     */
    fun getCardTypeData(type: AXSCreditCard.Type): CardTypeData {

        return when (type) {
            Type.Visa -> CardTypeData(R.string.axs_credit_card_type_visa, R.drawable.axs_ic_card_visa)
            Type.MasterCard -> CardTypeData(R.string.axs_credit_card_type_mastercard, R.drawable.axs_ic_card_mastercard)
            Type.AmericanExpress -> CardTypeData(R.string.axs_credit_card_type_amex, R.drawable.axs_ic_card_amex)
            Type.Discover -> CardTypeData(R.string.axs_credit_card_type_discover, R.drawable.axs_ic_card_discover)
            else -> CardTypeData(R.string.axs_credit_card_type_unknown, null)
        }
    }
}
