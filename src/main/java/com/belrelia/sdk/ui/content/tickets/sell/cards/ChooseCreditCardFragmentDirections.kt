/*
 * Builds navigation directions for leaving the choose-credit-card screen. Each nested data class
 * pairs a fixed action id with a Bundle of its arguments, and the Bundle is rebuilt each time
 * `arguments` is read. The companion factories construct these classes and return them as plain
 * NavDirections. For the listing-details action, whether an object argument is stored as
 * Parcelable or Serializable is decided by reflection when the Bundle is built.
 */
package com.belrelia.sdk.ui.content.tickets.sell.cards

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.tickets.sell.SellOptions
import java.io.Serializable

class ChooseCreditCardFragmentDirections private constructor() {
    data class ActionAxsChooseCreditCardToAddCreditCard(val orderId: String) : NavDirections {
        override val actionId: Int = R.id.action_axs_choose_credit_card_to_add_credit_card

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("orderId", this.orderId)
            return result
        }
    }

    data class ActionAxsChooseCreditCardToListingDetails(
        val orderId: String,
        val options: SellOptions,
        val card: AXSCreditCard? = null,
        val ticketIds: Array<String>,
        val orderTicketIds: Array<String>
    ) : NavDirections {
        override val actionId: Int = R.id.action_axs_choose_credit_card_to_listing_details

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("orderId", this.orderId)
            // The check runs on the declared class, not on the runtime value. Parcelable is tested
            // first, so a type that implements both is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(SellOptions::class.java)) {
                result.putParcelable("options", this.options as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
                result.putSerializable("options", this.options as Serializable)
            } else {
                // This is thrown when `arguments` is read, not when the direction is constructed.
                throw UnsupportedOperationException(SellOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // Unlike options, a card type that is neither Parcelable nor Serializable writes no
            // "card" key and throws nothing. A null card is written under the key as a null value.
            if (Parcelable::class.java.isAssignableFrom(AXSCreditCard::class.java)) {
                result.putParcelable("card", this.card as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AXSCreditCard::class.java)) {
                result.putSerializable("card", this.card as Serializable?)
            }

            result.putStringArray("ticketIds", this.ticketIds)
            result.putStringArray("orderTicketIds", this.orderTicketIds)
            return result
        }
    }

    companion object {
        /**
         * Callers receive only the NavDirections interface, so they read the action id and
         * arguments rather than the named fields.
         */
        fun actionAxsChooseCreditCardToAddCreditCard(orderId: String): NavDirections = ActionAxsChooseCreditCardToAddCreditCard(orderId)

        fun actionAxsChooseCreditCardToListingDetails(
            orderId: String,
            options: SellOptions,
            card: AXSCreditCard? = null,
            ticketIds: Array<String>,
            orderTicketIds: Array<String>
        ): NavDirections = ActionAxsChooseCreditCardToListingDetails(orderId, options, card, ticketIds, orderTicketIds)
    }
}
