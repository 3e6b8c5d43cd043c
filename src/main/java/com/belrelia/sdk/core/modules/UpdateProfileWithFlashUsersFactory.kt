/*
 * Builds UpdateProfileWithFlashUsers for Koin from GetCurrentRegion and UserAttributesParser
 * resolved from the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.user.UserAttributesParser
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.flash.UpdateProfileWithFlashUsers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateProfileWithFlashUsersFactory : (Scope, ParametersHolder) -> UpdateProfileWithFlashUsers {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateProfileWithFlashUsers {
        // ParseProfileResponse takes these same two types plus LoadFlashAccounts, but only the
        // pair is passed here; arguments are positional and must follow the constructor order.
        return UpdateProfileWithFlashUsers(
            scope.get<GetCurrentRegion>(),
            scope.get<UserAttributesParser>()
        )
    }

}
