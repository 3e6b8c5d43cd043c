/*
 * Holds the card choice for selling tickets. On construction it looks up the order synchronously
 * and then starts an asynchronous card load. `reload` fetches the cards for the member and region,
 * moves a requested card to the top and publishes it as the selection. `selectCard` edits only the
 * selection in the loaded data.
 */
package com.belrelia.sdk.ui.content.tickets.sell.cards

import com.belrelia.sdk.models.AXSCreditCard
import com.belrelia.sdk.models.AXSOrder
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.content.tickets.sell.SellOptions
import com.belrelia.sdk.usecases.user.bank.GetCreditCards
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.tickets.FindOrderById

class ChooseCreditCardViewModel(
        orderId: String,
        val sellOptions: SellOptions,
        val ticketsIds: List<String>,
        private val getCreditCards: GetCreditCards,
        private val getDefaultFlashUser: GetDefaultFlashUser,
        findOrderById: FindOrderById
) : BaseViewModel() {
    val cards: LoadableLiveData<CardsData?> = LoadableLiveData(null)
    /**
     * If the lookup returns no data, `!!` throws during construction. This property must come
     * before init, because reload reads `order`.
     */
    val order: AXSOrder = findOrderById.invoke(FindOrderById.Request(orderId)).data!!.order

    data class CardsData(val cards: List<AXSCreditCard>, var selectedCard: AXSCreditCard?)

    init {
        reload()
    }

    private fun getCardBySettlementId(cards: List<AXSCreditCard>, settlementId: String?): AXSCreditCard? =
            if (settlementId != null) {
                cards.find { it.id == settlementId }
            } else {
                null
            }

    /**
     * For example, with cards [A, B, C] and C's settlement id, the list becomes [C, A, B] and C is
     * selected. With a null or unknown id, the order stays the same and A is selected. With an
     * empty list, the selection is null. If no member id is found, or no cards come back, the
     * loaded value is null.
     */
    fun reload(selectedCardSettlementId: String? = null) {
        cards.load(scope) {
            val memberId = order.memberId ?: getDefaultFlashUser.invoke(GetDefaultFlashUser.Request()).data?.user?.memberId ?: return@load null
            getCreditCards.invoke(GetCreditCards.Request(memberId, order.region)).data?.cards
                ?.toMutableList()
                ?.let { list ->
                    var card = getCardBySettlementId(list, selectedCardSettlementId)
                    // The preselected card is moved to the top of the list
                    card?.let { if (list.remove(it)) list.add(0, it) }
                    return@load CardsData(list, card ?: list.firstOrNull())
                }
        }
    }

    fun selectCard(card: AXSCreditCard) {
        // While no data is loaded, `data` is null and the value stays null.
        cards.setValue(cards.data?.copy(selectedCard = card))
    }
}
