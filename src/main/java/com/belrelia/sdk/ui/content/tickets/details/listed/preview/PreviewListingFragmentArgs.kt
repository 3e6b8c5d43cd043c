/*
 * Carries the preview-listing screen's navigation arguments and converts them to and from a
 * Bundle. toBundle writes each field under its own property name, choosing putParcelable or
 * putSerializable for the model types by a runtime type check, and fromBundle reads the same keys
 * back, so the two methods must agree on key names. orderId, options, ticketIds and orderTicketIds
 * are required and rejected with IllegalArgumentException when missing or null, while card is
 * optional and becomes null.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.ui.content.tickets.sell.SellOptions
import java.io.Serializable

data class PreviewListingFragmentArgs(
    val orderId: String,
    val options: SellOptions,
    val card: AXSCreditCard? = null,
    val ticketIds: Array<String>,
    val orderTicketIds: Array<String>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        // The branch is picked from the declared class, not the instance, so the same branch runs
        // on every call; if SellOptions implements neither interface, building the bundle fails
        // with UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(SellOptions::class.java)) {
            result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
            result.putSerializable("options", this.options as Serializable)
        } else {
            throw UnsupportedOperationException(SellOptions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Unlike options, a card type matching neither interface leaves the key out with no error,
        // and fromBundle then yields a null card. A null card is still written, so the key exists
        // with a null value.
        if (Parcelable::class.java.isAssignableFrom(AXSCreditCard::class.java)) {
            result.putParcelable("card", this.card as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AXSCreditCard::class.java)) {
            result.putSerializable("card", this.card as Serializable?)
        }

        result.putStringArray("ticketIds", this.ticketIds)
        result.putStringArray("orderTicketIds", this.orderTicketIds)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewListingFragmentArgs {
            // The bundle needs this class loader to unmarshal the parcelable or serializable
            // models stored under options and card.
            bundle.classLoader = PreviewListingFragmentArgs::class.java.classLoader
            val orderId: String?
            if (bundle.containsKey("orderId")) {
                orderId = bundle.getString("orderId")
                if (orderId == null) {
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }

            val options: SellOptions?
            if (bundle.containsKey("options")) {
                if (!Parcelable::class.java.isAssignableFrom(SellOptions::class.java) && !Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
                    throw UnsupportedOperationException(SellOptions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A value of another type stored under this key fails this cast with
                // ClassCastException rather than the IllegalArgumentException used for missing or
                // null values.
                options = bundle["options"] as SellOptions?
                if (options == null) {
                    throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            }

            val card: AXSCreditCard?
            if (bundle.containsKey("card")) {
                if (!Parcelable::class.java.isAssignableFrom(AXSCreditCard::class.java) && !Serializable::class.java.isAssignableFrom(AXSCreditCard::class.java)) {
                    throw UnsupportedOperationException(AXSCreditCard::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Absent and explicitly null entries both give a null card; only orderId, options
                // and the two arrays are mandatory.
                card = bundle["card"] as AXSCreditCard?
            } else {
                card = null
            }

            // ticketIds is checked fully before orderTicketIds is looked at, so when both are
            // missing the error names ticketIds.
            if (!bundle.containsKey("ticketIds")) {
                throw IllegalArgumentException("Required argument \"ticketIds\" is missing and does not have an android:defaultValue")
            } else {
                val ticketIds = bundle.getStringArray("ticketIds")
                if (ticketIds == null) {
                    throw IllegalArgumentException("Argument \"ticketIds\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("orderTicketIds")) {
                    throw IllegalArgumentException("Required argument \"orderTicketIds\" is missing and does not have an android:defaultValue")
                } else {
                    val orderTicketIds = bundle.getStringArray("orderTicketIds")
                        ?: throw IllegalArgumentException("Argument \"orderTicketIds\" is marked as non-null but was passed a null value.")
                    return PreviewListingFragmentArgs(orderId, options, card, ticketIds, orderTicketIds)
                }
            }
        }
    }
}
