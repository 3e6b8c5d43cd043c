/*
 * Koin definition that builds a FindOrderById use case around the GetCachedOrderHistory resolved
 * from the given scope, ignoring the parameters holder.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.GetCachedOrderHistory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FindOrderByIdDefinition : (Scope, ParametersHolder) -> FindOrderById {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): FindOrderById {
        return FindOrderById(scope.get<GetCachedOrderHistory>())
    }
}
