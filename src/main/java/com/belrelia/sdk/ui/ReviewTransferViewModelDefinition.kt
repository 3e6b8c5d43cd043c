/*
 * Builds a ReviewTransferViewModel from two caller strings and two use cases resolved from the
 * Koin scope; being internal, the object is visible only inside its module.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.details.transferred.review.ReviewTransferViewModel
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.mobileid.RecallMobileIdTickets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewTransferViewModelDefinition : (Scope, ParametersHolder) -> ReviewTransferViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ReviewTransferViewModel {
        // The strings come from indices 0 and 1 in that order; because both share a type, swapping
        // them at the call site would not be caught.
        return ReviewTransferViewModel(
            params.elementAt<String>(0, String::class),
            params.elementAt<String>(1, String::class),
            scope.get<FindOrderById>(),
            scope.get<RecallMobileIdTickets>(),
        )
    }
}
