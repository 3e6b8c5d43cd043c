/*
 * Packages the arguments for each navigation action that leaves the sell-tickets screen into a
 * Bundle paired with an action id. Callers get a NavDirections value from a companion factory and
 * hand it to the navigation controller, which reads actionId and arguments. The preview-listing
 * and choose-credit-card actions each come in a plain and a converted variant that carry identical
 * keys and differ only in action id. Only the preview-listing actions carry a card.
 */
package com.belrelia.sdk.ui.content.tickets.sell

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.ui.R
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its nested classes and
 * companion factories are used.
 */
class SellTicketsFragmentDirections private constructor() {
  /**
   * Equality and hashCode of this data class compare the two Array fields by reference, so two
   * instances holding equal ids in distinct arrays are not equal.
   */
  data class ActionAxsSellTicketsToPreviewListing(
    val orderId: String,
    val options: SellOptions,
    val card: AXSCreditCard? = null,
    val ticketIds: Array<String>,
    val orderTicketIds: Array<String>
  ) : NavDirections {
    /**
     * This is the same value on every instance, so the navigation target depends only on which
     * class is built, not on its arguments.
     */
    override val actionId: Int = R.id.action_axs_sell_tickets_to_preview_listing

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments, so changing the arrays afterwards
        // only affects Bundles built later.
        val result = Bundle()
        result.putString("orderId", this.orderId)
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable and must be read back that way.
        if (Parcelable::class.java.isAssignableFrom(SellOptions::class.java)) {
          result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
          result.putSerializable("options", this.options as Serializable)
        } else {
          // This is thrown when arguments is read, not when the object is built. A Java enum
          // implements Serializable, so an enum would take the branch above.
          throw UnsupportedOperationException(SellOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // When card is null, the null is still stored under "card". If the type were neither
        // Parcelable nor Serializable, the key would be left out and no exception raised.
        if (Parcelable::class.java.isAssignableFrom(AXSCreditCard::class.java)) {
          result.putParcelable("card", this.card as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AXSCreditCard::class.java)) {
          result.putSerializable("card", this.card as Serializable?)
        }
        // The keys used here must match the names the receiving side reads. Renaming one here
        // alone would break the lookup.
        result.putStringArray("ticketIds", this.ticketIds)
        result.putStringArray("orderTicketIds", this.orderTicketIds)
        return result
      }
  }

  /**
   * This builds the same keys as ActionAxsSellTicketsToPreviewListing, but its action id selects
   * the converted navigation path.
   */
  data class ActionAxsSellTicketsConvertedToPreviewListing(
    val orderId: String,
    val options: SellOptions,
    val card: AXSCreditCard? = null,
    val ticketIds: Array<String>,
    val orderTicketIds: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_axs_sell_tickets_converted_to_preview_listing

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        if (Parcelable::class.java.isAssignableFrom(SellOptions::class.java)) {
          result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
          result.putSerializable("options", this.options as Serializable)
        } else {
          throw UnsupportedOperationException(SellOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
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

  /**
   * There is no card field, so a Bundle from this action never holds a "card" key.
   */
  data class ActionAxsSellTicketsToChooseCreditCard(
    val orderId: String,
    val options: SellOptions,
    val ticketIds: Array<String>,
    val orderTicketIds: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_axs_sell_tickets_to_choose_credit_card

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        if (Parcelable::class.java.isAssignableFrom(SellOptions::class.java)) {
          result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
          result.putSerializable("options", this.options as Serializable)
        } else {
          throw UnsupportedOperationException(SellOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putStringArray("ticketIds", this.ticketIds)
        result.putStringArray("orderTicketIds", this.orderTicketIds)
        return result
      }
  }

  data class ActionAxsSellTicketsConvertedToChooseCreditCard(
    val orderId: String,
    val options: SellOptions,
    val ticketIds: Array<String>,
    val orderTicketIds: Array<String>
  ) : NavDirections {
    override val actionId: Int = R.id.action_axs_sell_tickets_converted_to_choose_credit_card

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        if (Parcelable::class.java.isAssignableFrom(SellOptions::class.java)) {
          result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellOptions::class.java)) {
          result.putSerializable("options", this.options as Serializable)
        } else {
          throw UnsupportedOperationException(SellOptions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putStringArray("ticketIds", this.ticketIds)
        result.putStringArray("orderTicketIds", this.orderTicketIds)
        return result
      }
  }

  /**
   * Each factory has a NavDirections return type, so callers see only actionId and arguments, not
   * the concrete data class.
   */
  companion object {
    /**
     * card defaults to null, so callers with no chosen card can omit it. Because ticketIds follows
     * it, they must then pass the remaining arguments by name.
     */
    public fun actionAxsSellTicketsConvertedToPreviewListing(
      orderId: String,
      options: SellOptions,
      card: AXSCreditCard? = null,
      ticketIds: Array<String>,
      orderTicketIds: Array<String>
    ): NavDirections =
        ActionAxsSellTicketsConvertedToPreviewListing(orderId, options, card, ticketIds,
        orderTicketIds)

    public fun actionAxsSellTicketsToPreviewListing(
      orderId: String,
      options: SellOptions,
      card: AXSCreditCard? = null,
      ticketIds: Array<String>,
      orderTicketIds: Array<String>
    ): NavDirections =
        ActionAxsSellTicketsToPreviewListing(orderId, options, card, ticketIds, orderTicketIds)

    public fun actionAxsSellTicketsConvertedToChooseCreditCard(
      orderId: String,
      options: SellOptions,
      ticketIds: Array<String>,
      orderTicketIds: Array<String>
    ): NavDirections = ActionAxsSellTicketsConvertedToChooseCreditCard(orderId, options, ticketIds,
        orderTicketIds)

    public fun actionAxsSellTicketsToChooseCreditCard(
      orderId: String,
      options: SellOptions,
      ticketIds: Array<String>,
      orderTicketIds: Array<String>
    ): NavDirections = ActionAxsSellTicketsToChooseCreditCard(orderId, options, ticketIds,
        orderTicketIds)

    /**
     * ActionOnlyNavDirections carries only the action id, so this transition passes an empty
     * arguments Bundle.
     */
    public fun actionAxsSellTicketsToPriceRangeExplanation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_axs_sell_tickets_to_price_range_explanation)
  }
}
