/*
 * Builds a GetLivestreamUrl from the scope; its getEventConfigId argument is itself resolved
 * through Koin, so a GetEventConfigId definition must exist there too.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.livestream.GetLivestreamUrl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetLivestreamUrlFactory : (Scope, ParametersHolder) -> GetLivestreamUrl {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetLivestreamUrl(
            getCurrentUserProfile = scope.get(),
            getEventConfigId = scope.get()
        )
}
