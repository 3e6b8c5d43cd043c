/*
 * Provides Koin with an EmailDomainProvider tied to the application's Android context.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.data.EmailDomainProvider

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmailDomainProviderFactory : (Scope, ParametersHolder) -> EmailDomainProvider {

    override fun invoke(scope: Scope, parameters: ParametersHolder): EmailDomainProvider {
        // androidContext() reads the Context registered when Koin was started, and it throws if
        // none was registered.
        return EmailDomainProvider(
            applicationContext = scope.androidContext(),
        )
    }
}
