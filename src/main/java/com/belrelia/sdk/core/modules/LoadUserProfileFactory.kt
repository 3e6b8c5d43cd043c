/*
 * Builds LoadUserProfile for Koin from a ParseProfileResponse, GetCustomersInfo, UserRepository
 * and CacheManager resolved from the scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.profile.GetCustomersInfo
import com.belrelia.sdk.usecases.user.profile.LoadUserProfile
import com.belrelia.sdk.usecases.user.profile.ParseProfileResponse
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoadUserProfileFactory : (Scope, ParametersHolder) -> LoadUserProfile {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoadUserProfile {
        // If ParseProfileResponse is bound through ParseProfileResponseFactory, resolving it here
        // also pulls in LoadFlashAccounts, GetCurrentRegion and UserAttributesParser, each of
        // which needs its own definition.
        return LoadUserProfile(
            scope.get<ParseProfileResponse>(),
            scope.get<GetCustomersInfo>(),
            scope.get<UserRepository>(),
            scope.get<CacheManager>()
        )
    }

}
