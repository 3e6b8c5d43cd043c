/*
 * Builds StoreUserProfile for Koin from a UserRepository and a SaveTokenToCookie resolved from the
 * scope.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.cookies.SaveTokenToCookie
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoreUserProfileFactory : (Scope, ParametersHolder) -> StoreUserProfile {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StoreUserProfile {
        // If SaveTokenToCookie is bound through SaveTokenToCookieFactory, CookieProvider and
        // ByteEncoder must also be resolvable here; the argument order must match the constructor.
        return StoreUserProfile(
            scope.get<UserRepository>(),
            scope.get<SaveTokenToCookie>()
        )
    }

}
