/*
 * Creates a GenerateETicketQR by resolving shouldShowCovidAgreementForOrder and barcodeRepository
 * from the Koin scope; the argument names fix which constructor types are requested.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.etickets.GenerateETicketQR
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GenerateETicketQRFactory : (Scope, ParametersHolder) -> GenerateETicketQR {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GenerateETicketQR(
            shouldShowCovidAgreementForOrder = scope.get(),
            barcodeRepository = scope.get()
        )
}
