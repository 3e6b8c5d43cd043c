/*
 * Constructs a GetEventConfigId with no arguments, so nothing is looked up in the scope and no
 * resolution can fail.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.livestream.GetEventConfigId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetEventConfigIdFactory : (Scope, ParametersHolder) -> GetEventConfigId {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetEventConfigId()
}
