/*
 * Builds a ChooseCreditCardViewModel from three positional caller parameters and three use cases
 * resolved from the Koin scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.sell.SellOptions
import com.belrelia.sdk.ui.content.tickets.sell.cards.ChooseCreditCardViewModel
import com.belrelia.sdk.usecases.user.bank.GetCreditCards
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChooseCreditCardViewModelDefinition : (Scope, ParametersHolder) -> ChooseCreditCardViewModel {
    /**
     * Callers must pass a String, then a SellOptions, then an Array<String>, in that order;
     * reading an index the caller did not supply fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChooseCreditCardViewModel {
        // The array at index 2 is turned into a List before it reaches the constructor, so
        // arrayOf("a", "b") arrives as listOf("a", "b").
        return ChooseCreditCardViewModel(
            parameters.elementAt<String>(0, String::class),
            parameters.elementAt<SellOptions>(1, SellOptions::class),
            parameters.elementAt<Array<String>>(2, Array<String>::class).toList(),
            scope.get<GetCreditCards>(),
            scope.get<GetDefaultFlashUser>(),
            scope.get<FindOrderById>()
        )
    }
}
