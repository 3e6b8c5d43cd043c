/*
 * Either a saved AXSCreditCard or the AddNew marker, which carries no card data.
 */
package com.belrelia.sdk.tickets.ui.order.sell.modes

import com.belrelia.sdk.bank.models.AXSCreditCard

sealed class CreditCardWrapper {
    object AddNew : CreditCardWrapper()
    data class Card(val data: AXSCreditCard) : CreditCardWrapper()
}
