/*
 * Builds a ProcessAuthFailedStatus for Koin; the constructor takes no arguments, so nothing is
 * resolved from the scope and each invoke returns a new instance.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthFailedStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProcessAuthFailedStatusFactory : (Scope, ParametersHolder) -> ProcessAuthFailedStatus {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ProcessAuthFailedStatus {
        return ProcessAuthFailedStatus()
    }

}
