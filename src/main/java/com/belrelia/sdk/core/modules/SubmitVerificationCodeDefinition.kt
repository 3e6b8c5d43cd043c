/*
 * Koin definition for SubmitVerificationCode, resolving authRepository, parseOAuth and
 * cacheManager from the scope by parameter type; a missing binding for any of them fails creation.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.auth.otp.SubmitVerificationCode
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubmitVerificationCodeDefinition : (Scope, ParametersHolder) -> SubmitVerificationCode {
    override fun invoke(scope: Scope, holder: ParametersHolder) = SubmitVerificationCode(
        authRepository = scope.get(),
        parseOAuth = scope.get(),
        cacheManager = scope.get()
    )
}
