/*
 * Constructs an IsAppleRegistrationEvent with no arguments, so nothing is taken from the scope and
 * this factory has no dependencies to resolve.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.IsAppleRegistrationEvent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IsAppleRegistrationEventFactory : (Scope, ParametersHolder) -> IsAppleRegistrationEvent {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        IsAppleRegistrationEvent()
}
