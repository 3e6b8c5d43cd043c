/*
 * Builds a GenerateDigitalSeatLocatorQR for Koin by resolving its single constructor dependency
 * from the given scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.mobileid.GenerateDigitalSeatLocatorQR
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GenerateDigitalSeatLocatorQRDefinition : Function2<Scope, ParametersHolder, GenerateDigitalSeatLocatorQR> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GenerateDigitalSeatLocatorQR {
        // The type is inferred from the constructor parameter, and parametersHolder goes unused.
        return GenerateDigitalSeatLocatorQR(scope.get())
    }
}
