/*
 * Builds an AddCreditCardViewModel from one caller-supplied string and four use cases resolved
 * from the Koin scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.sell.cards.add.AddCreditCardViewModel
import com.belrelia.sdk.usecases.geo.GetCountries
import com.belrelia.sdk.usecases.user.bank.AddCreditCard
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because the object is a function of scope and parameters, it matches Koin's definition shape and
 * can be registered where a definition lambda is expected.
 */
object AddCreditCardViewModelDefinition : (Scope, ParametersHolder) -> AddCreditCardViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AddCreditCardViewModel {
        // The string read from parameter index 0 comes first, followed by the resolved use cases
        // in constructor order.
        return AddCreditCardViewModel(
            params.elementAt<String>(0, String::class),
            scope.get<FindOrderById>(),
            scope.get<GetDefaultFlashUser>(),
            scope.get<GetCountries>(),
            scope.get<AddCreditCard>()
        )
    }
}
