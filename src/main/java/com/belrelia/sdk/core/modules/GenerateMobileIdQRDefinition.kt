/*
 * Koin factory function that creates a GenerateMobileIdQR from two dependencies resolved out of
 * the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.mobileid.GenerateMobileIdQR
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GenerateMobileIdQRDefinition : Function2<Scope, ParametersHolder, GenerateMobileIdQR> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GenerateMobileIdQR {
        // Each scope.get() infers its type from its positional constructor slot.
        return GenerateMobileIdQR(scope.get(), scope.get())
    }
}
