/*
 * Builds a CustomizeViewModel as a Koin definition by resolving five dependencies from the scope:
 * use cases for profile lookup and image creation, UI preferences, the branding manager and the
 * current region lookup.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.repositories.branding.BrandingManager
import com.belrelia.sdk.ui.content.account.customize.CustomizeViewModel
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.profile.CreateUserProfileImage
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomizeViewModelDefinition :
    Function2<Scope, ParametersHolder, CustomizeViewModel> {

    /**
     * Each of these types must be registered in the scope, or creation fails; injection parameters
     * are not read.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): CustomizeViewModel {
        return CustomizeViewModel(
            getCurrentUserProfile = scope.get<GetCurrentUserProfile>(),
            createUserProfileImage = scope.get<CreateUserProfileImage>(),
            uiPreferencesRepository = scope.get<UiPreferencesRepository>(),
            brandingManager = scope.get<BrandingManager>(),
            getCurrentRegion = scope.get<GetCurrentRegion>()
        )
    }

}
