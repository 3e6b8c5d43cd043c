/*
 * Creates a GetMostActualEvent whose only argument is passed by position, so Koin looks up
 * whatever type its first constructor parameter declares.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.upcoming.GetMostActualEvent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMostActualEventFactory : (Scope, ParametersHolder) -> GetMostActualEvent {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetMostActualEvent(scope.get())
}
