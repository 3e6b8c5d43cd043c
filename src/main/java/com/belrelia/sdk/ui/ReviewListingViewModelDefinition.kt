/*
 * Builds a ReviewListingViewModel from two caller strings and four use cases resolved from the
 * Koin scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.details.listed.review.ReviewListingViewModel
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.selling.GetSellerFees
import com.belrelia.sdk.usecases.user.tickets.selling.RetractListing
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition shape, so the object can stand in for a definition lambda.
 */
object ReviewListingViewModelDefinition : (Scope, ParametersHolder) -> ReviewListingViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ReviewListingViewModel {
        // Both leading arguments are plain Strings at indices 0 and 1, so the type system cannot
        // catch a swapped order; the caller must pass them in the order the constructor expects.
        return ReviewListingViewModel(
            params.elementAt<String>(0, String::class),
            params.elementAt<String>(1, String::class),
            scope.get<RetractListing>(),
            scope.get<GetSellerFees>(),
            scope.get<FindOrderById>(),
            scope.get<GetCurrentRegion>()
        )
    }
}
