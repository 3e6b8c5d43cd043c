/*
 * Builds ParseProfileResponse for Koin from LoadFlashAccounts, GetCurrentRegion and
 * UserAttributesParser, each resolved from the scope at invoke time.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.user.UserAttributesParser
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.flash.LoadFlashAccounts
import com.belrelia.sdk.usecases.user.profile.ParseProfileResponse
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParseProfileResponseFactory : (Scope, ParametersHolder) -> ParseProfileResponse {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ParseProfileResponse {
        // The argument order must match the constructor; GetCurrentRegion and UserAttributesParser
        // are the same pair that UpdateProfileWithFlashUsersFactory resolves.
        return ParseProfileResponse(
            scope.get<LoadFlashAccounts>(),
            scope.get<GetCurrentRegion>(),
            scope.get<UserAttributesParser>()
        )
    }

}
