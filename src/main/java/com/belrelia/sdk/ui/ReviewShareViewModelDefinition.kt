/*
 * Builds a ReviewShareViewModel from five positional caller parameters and two use cases resolved
 * from the Koin scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.share.review.ReviewShareViewModel
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.etickets.ShareETickets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReviewShareViewModelDefinition : (Scope, ParametersHolder) -> ReviewShareViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReviewShareViewModel {
        // Index 1 is an Array<String> converted to a List, while indices 0, 2, 3 and 4 are all
        // Strings, so passing those four in another order still type-checks and lands them in the
        // wrong constructor slots.
        return ReviewShareViewModel(
            parameters.elementAt<String>(0, String::class),
            parameters.elementAt<Array<String>>(1, Array<String>::class).toList(),
            parameters.elementAt<String>(2, String::class),
            parameters.elementAt<String>(3, String::class),
            parameters.elementAt<String>(4, String::class),
            scope.get<FindOrderById>(),
            scope.get<ShareETickets>()
        )
    }
}
