/*
 * Supplies Koin with a CreditCardsSharedViewModel built with no arguments.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.sell.cards.CreditCardsSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CreditCardsSharedViewModelDefinition : (Scope, ParametersHolder) -> CreditCardsSharedViewModel {
    /**
     * The parameter holder is accepted only to match the definition type and is never read, so any
     * parameters passed are ignored.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): CreditCardsSharedViewModel {
        return CreditCardsSharedViewModel()
    }
}
