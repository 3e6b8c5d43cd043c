package com.belrelia.sdk.ui.content.tickets.sell.cards.add

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.R

/** The add credit card destination's actions (graph axs_order_sell_flow), as Safe Args writes them. */
class AddCreditCardFragmentDirections private constructor() {
  companion object {
    fun actionAxsAddCreditCardToSecurityCodeHelp(): NavDirections =
        ActionOnlyNavDirections(R.id.action_axs_add_credit_card_to_security_code_help)

    fun actionAxsAddCreditCardBackToChooseCreditCard(): NavDirections =
        ActionOnlyNavDirections(R.id.action_axs_add_credit_card_back_to_choose_credit_card)
  }
}
