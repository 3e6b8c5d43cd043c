/*
 * Builds a MyAccountViewModel as a Koin definition, combining one caller-supplied value with seven
 * dependencies from the scope that cover UI preferences, account balance, authorization, profile,
 * region, profile image and flash users with sales balances.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.AXSAccountNotification
import com.belrelia.sdk.ui.content.account.MyAccountViewModel
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import com.belrelia.sdk.usecases.user.flash.GetFlashUsersWithSalesBalances
import com.belrelia.sdk.usecases.user.profile.CreateUserProfileImage
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.IsUserAuthorized

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyAccountViewModelDefinition : Function2<Scope, ParametersHolder, MyAccountViewModel> {

    override fun invoke(scope: Scope, holder: ParametersHolder): MyAccountViewModel {
        // The caller must pass an AXSAccountNotification at parameter index 0, which becomes the
        // pending notification; every other argument is resolved by type from the scope.
        return MyAccountViewModel(
            pendingNotification = holder.elementAt(0, AXSAccountNotification::class),
            uiPreferences = scope.get<UiPreferencesRepository>(),
            getAccountBalance = scope.get<GetAccountBalance>(),
            isUserAuthorized = scope.get<IsUserAuthorized>(),
            getCurrentUserProfile = scope.get<GetCurrentUserProfile>(),
            getCurrentRegion = scope.get<GetCurrentRegion>(),
            createUserProfileImage = scope.get<CreateUserProfileImage>(),
            getFlashUsersWithSalesBalances = scope.get<GetFlashUsersWithSalesBalances>()
        )
    }

}
