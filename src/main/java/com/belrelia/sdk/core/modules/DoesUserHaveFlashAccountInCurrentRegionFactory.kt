/*
 * Builds a DoesUserHaveFlashAccountInCurrentRegion for Koin, resolving GetCurrentRegion and
 * GetCurrentUserProfile from the scope and passing them to its constructor.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.flash.DoesUserHaveFlashAccountInCurrentRegion
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DoesUserHaveFlashAccountInCurrentRegionFactory : (Scope, ParametersHolder) -> DoesUserHaveFlashAccountInCurrentRegion {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DoesUserHaveFlashAccountInCurrentRegion {
        // The two arguments are positional and follow the constructor's parameter order; both are
        // resolved on each invoke, and a missing definition for either makes Scope.get throw.
        return DoesUserHaveFlashAccountInCurrentRegion(
            scope.get<GetCurrentRegion>(),
            scope.get<GetCurrentUserProfile>()
        )
    }

}
