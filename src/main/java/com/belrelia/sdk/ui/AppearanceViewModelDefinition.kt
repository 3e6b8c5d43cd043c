/*
 * Builds an AppearanceViewModel as a Koin definition, wiring in the UiPreferencesRepository
 * resolved from the scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.account.appearance.AppearanceViewModel
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppearanceViewModelDefinition : Function2<Scope, ParametersHolder, AppearanceViewModel> {

    /**
     * Injection parameters are ignored; the view model needs only the repository registered in the
     * scope.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): AppearanceViewModel {
        return AppearanceViewModel(
            scope.get<UiPreferencesRepository>()
        )
    }

}
