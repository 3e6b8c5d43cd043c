/*
 * Holds the order id, ticket ids and recipient for the transfer preview screen, and converts them
 * to and from a Bundle. toBundle writes the id and the array directly and stores the recipient as
 * Parcelable or Serializable, depending on which interface its class implements. fromBundle reads
 * each key back and throws IllegalArgumentException when a key is missing or holds null. The keys
 * must match in both directions, because navArgs rebuilds this object through fromBundle.
 */
package com.belrelia.sdk.ui.content.tickets.details.transferred.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.belrelia.sdk.models.AXSTransferRecipient
import java.io.Serializable

data class PreviewTransferFragmentArgs(
  val orderId: String,
  val ticketIds: Array<String>,
  val recipient: AXSTransferRecipient
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    result.putStringArray("ticketIds", this.ticketIds)
    // Parcelable is checked first, so a class that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(AXSTransferRecipient::class.java)) {
      result.putParcelable("recipient", this.recipient as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AXSTransferRecipient::class.java)) {
      result.putSerializable("recipient", this.recipient as Serializable)
    } else {
      // Reached only if the recipient class implements neither interface, which fails at run time
      // rather than at compile time.
      throw UnsupportedOperationException(AXSTransferRecipient::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreviewTransferFragmentArgs {
      // The class loader is set before reading so that the recipient's class can be resolved when
      // it is unparceled or deserialized.
      bundle.classLoader = PreviewTransferFragmentArgs::class.java.classLoader
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __ticketIds : Array<String>?
      if (bundle.containsKey("ticketIds")) {
        __ticketIds = bundle.getStringArray("ticketIds")
        if (__ticketIds == null) {
          throw IllegalArgumentException("Argument \"ticketIds\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ticketIds\" is missing and does not have an android:defaultValue")
      }
      val __recipient : AXSTransferRecipient?
      if (bundle.containsKey("recipient")) {
        if (Parcelable::class.java.isAssignableFrom(AXSTransferRecipient::class.java) ||
            Serializable::class.java.isAssignableFrom(AXSTransferRecipient::class.java)) {
          // A value of some other type under this key fails the cast with ClassCastException, not
          // IllegalArgumentException.
          __recipient = bundle.get("recipient") as AXSTransferRecipient?
          if (__recipient == null) {
            throw IllegalArgumentException("Argument \"recipient\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(AXSTransferRecipient::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"recipient\" is missing and does not have an android:defaultValue")
      }
      // All three values have been checked to be non-null at this point.
      return PreviewTransferFragmentArgs(__orderId, __ticketIds, __recipient)
    }
  }
}
