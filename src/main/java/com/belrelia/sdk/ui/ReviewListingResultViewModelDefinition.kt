/*
 * Supplies Koin with a ReviewListingResultViewModel created with no arguments.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.details.listed.review.ReviewListingResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReviewListingResultViewModelDefinition : (Scope, ParametersHolder) -> ReviewListingResultViewModel {
    /**
     * Neither the scope nor the parameters are read; each call of invoke simply constructs a new
     * instance.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ReviewListingResultViewModel {
        return ReviewListingResultViewModel()
    }
}
