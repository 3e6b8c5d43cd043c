/*
 * Supplies Koin with a ReviewTransferResultViewModel that needs no constructor arguments.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.details.transferred.review.ReviewTransferResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReviewTransferResultViewModelDefinition : (Scope, ParametersHolder) -> ReviewTransferResultViewModel {
    /**
     * Scope and parameters go unused; each call of invoke simply constructs a new instance.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ReviewTransferResultViewModel {
        return ReviewTransferResultViewModel()
    }
}
