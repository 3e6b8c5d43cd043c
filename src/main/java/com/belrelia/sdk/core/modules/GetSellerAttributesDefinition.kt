/*
 * Koin definition that assembles GetSellerAttributes from the current-user-profile and
 * default-user lookups held in the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.selling.GetSellerAttributes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSellerAttributesDefinition : Function2<Scope, ParametersHolder, GetSellerAttributes> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetSellerAttributes {
        // Named arguments keep the bindings correct if the constructor parameters are reordered.
        return GetSellerAttributes(
            getCurrentUserProfile = scope.get(),
            getDefaultFlashUser = scope.get()
        )
    }
}
