/*
 * Builds a RequestOtp for Koin, handing it the AuthRepository resolved from the given scope;
 * Scope.get throws if that repository has no definition.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequestOtpFactory : (Scope, ParametersHolder) -> RequestOtp {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RequestOtp {
        return RequestOtp(
            scope.get<AuthRepository>()
        )
    }

}
