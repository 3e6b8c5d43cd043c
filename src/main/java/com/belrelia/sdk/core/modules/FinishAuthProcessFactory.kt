/*
 * Assembles FinishAuthProcess for Koin from eight collaborators resolved from the scope: profile
 * loading and storing, marketing consent checks and saving, supported locales, 1099 status and
 * identity linking.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.locales.GetSupportedLocales
import com.belrelia.sdk.usecases.locales.IsMarketingConsentSupported
import com.belrelia.sdk.usecases.user.auth.FinishAuthProcess
import com.belrelia.sdk.usecases.user.auth.LinkIdentityJob
import com.belrelia.sdk.usecases.user.auth.SaveMarketingConsent
import com.belrelia.sdk.usecases.user.auth.social.IsMarketingConsentRequired
import com.belrelia.sdk.usecases.user.profile.LoadUserProfile
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile
import com.belrelia.sdk.usecases.user.profile.form1099.Get1099Status
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FinishAuthProcessFactory : (Scope, ParametersHolder) -> FinishAuthProcess {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FinishAuthProcess {
        // Arguments are positional and must match the constructor order; each get may in turn
        // build that collaborator's own dependencies, so a missing binding anywhere in that chain
        // makes Scope.get throw.
        return FinishAuthProcess(
            scope.get<LoadUserProfile>(),
            scope.get<StoreUserProfile>(),
            scope.get<IsMarketingConsentRequired>(),
            scope.get<IsMarketingConsentSupported>(),
            scope.get<GetSupportedLocales>(),
            scope.get<SaveMarketingConsent>(),
            scope.get<Get1099Status>(),
            scope.get<LinkIdentityJob>(),
        )
    }

}
