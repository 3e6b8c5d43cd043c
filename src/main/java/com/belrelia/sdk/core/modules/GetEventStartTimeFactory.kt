/*
 * Constructs a GetEventStartTime with no arguments, so nothing is looked up in the scope and no
 * resolution can fail.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.upcoming.GetEventStartTime
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetEventStartTimeFactory : (Scope, ParametersHolder) -> GetEventStartTime {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetEventStartTime()
}
