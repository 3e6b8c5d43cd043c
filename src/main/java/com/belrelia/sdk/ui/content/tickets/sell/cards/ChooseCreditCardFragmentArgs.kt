/*
 * Converts the credit card screen's navigation arguments to and from a Bundle. toBundle writes
 * each of the four properties under a key equal to its name, and fromBundle reads them back under
 * the same keys. fromBundle treats every argument as required and non-null. It throws
 * IllegalArgumentException when a key is absent or holds null, so a Bundle missing any value never
 * yields an instance.
 */
package com.belrelia.sdk.ui.content.tickets.sell.cards

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.belrelia.sdk.ui.content.tickets.sell.SellOptions

import java.io.Serializable

data class ChooseCreditCardFragmentArgs(
        val orderId: String,
        val options: SellOptions,
        val ticketIds: Array<String>,
        val orderTicketIds: Array<String>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        // SellOptions implements Serializable but not Parcelable, so this check fails and the
        // Serializable branch below is the one used. The exception branch is reached only if
        // SellOptions implements neither interface.
        if (Parcelable::class.java.isAssignableFrom(SellOptions::class.java)) {
            result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
            result.putSerializable("options", this.options as Serializable)
        } else {
            throw UnsupportedOperationException(SellOptions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both arrays go in as plain string arrays, so fromBundle can read them with
        // getStringArray.
        result.putStringArray("ticketIds", this.ticketIds)
        result.putStringArray("orderTicketIds", this.orderTicketIds)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseCreditCardFragmentArgs {
            // Setting the class loader lets the Bundle resolve the SellOptions class when it
            // deserialises the options value.
            bundle.setClassLoader(ChooseCreditCardFragmentArgs::class.java.classLoader)
            val __orderId : String?
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getString("orderId")
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // Options are read through the same type check toBundle used, so they are read back in
            // the form they were written.
            val __options : SellOptions?
            if (bundle.containsKey("options")) {
                if (Parcelable::class.java.isAssignableFrom(SellOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
                    // Bundle.get returns an untyped value, so it is cast back to SellOptions. A
                    // null result is then rejected, just like a missing key.
                    __options = bundle.get("options") as SellOptions?
                    if (__options == null) {
                        throw IllegalArgumentException("Argument \"options\" is marked as non-null " +
                                "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(SellOptions::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"options\" is missing and does " +
                        "not have an android:defaultValue")
            }
            // The two id arrays are checked the same way as orderId: a missing key and a null
            // value each throw.
            val __ticketIds : Array<String>?
            if (bundle.containsKey("ticketIds")) {
                __ticketIds = bundle.getStringArray("ticketIds")
                if (__ticketIds == null) {
                    throw IllegalArgumentException("Argument \"ticketIds\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketIds\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __orderTicketIds : Array<String>?
            if (bundle.containsKey("orderTicketIds")) {
                __orderTicketIds = bundle.getStringArray("orderTicketIds")
                if (__orderTicketIds == null) {
                    throw IllegalArgumentException("Argument \"orderTicketIds\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderTicketIds\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // A round trip keeps every value. For example, toBundle with orderId "A1" and
            // ticketIds ["t1", "t2"] gives back an instance with orderId "A1" and ticketIds ["t1",
            // "t2"].
            return ChooseCreditCardFragmentArgs(__orderId, __options, __ticketIds, __orderTicketIds)
        }
    }
}
