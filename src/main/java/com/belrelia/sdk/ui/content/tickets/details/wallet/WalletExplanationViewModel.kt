/*
 * Looks up the order once at construction and exposes the wallet pass URI as loadable live data,
 * which the save-to-wallet use case fills.
 */
package com.belrelia.sdk.ui.content.tickets.details.wallet

import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.SaveUpcomingTicketToWallet

internal class WalletExplanationViewModel(
    orderId: String,
    findOrderById: FindOrderById,
    private val saveUpcomingTicketToWallet: SaveUpcomingTicketToWallet
) : BaseViewModel() {

    val walletPassUri = LoadableLiveData<String>(null)
    /**
     * This runs during construction. The !! throws if the lookup returns no data, so creating the
     * view model fails for an order id that is not found.
     */
    val order: AXSOrder = findOrderById(FindOrderById.Request(orderId)).data!!.order

    fun saveToWallet() {
        walletPassUri.load(scope) {
            saveUpcomingTicketToWallet(SaveUpcomingTicketToWallet.Request())
                .data
                ?.walletUri
        }
    }
}
