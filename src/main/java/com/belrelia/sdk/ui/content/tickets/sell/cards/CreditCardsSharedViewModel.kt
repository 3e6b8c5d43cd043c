package com.belrelia.sdk.ui.content.tickets.sell.cards

import androidx.lifecycle.MutableLiveData
import com.belrelia.sdk.ui.base.template.BaseViewModel

/**
 * Shared by the choose-card and add-card screens (written from their callers): the add-card screen
 * reports the settlement id of the card it added; the choose-card screen shows the success banner,
 * selects that card, and clears the notice when the banner is closed.
 */
class CreditCardsSharedViewModel : BaseViewModel() {
    val cardAddedSettlementId = MutableLiveData<String?>()

    fun notifyCardAdded(settlementId: String) {
        cardAddedSettlementId.value = settlementId
    }

    fun clearNotification() {
        cardAddedSettlementId.value = null
    }
}
