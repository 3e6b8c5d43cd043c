/*
 * Builds an AuthViewModel for Koin from one injected parameter, the AuthMode at position 0, plus
 * an AuthFlow, a GetCurrentUserProfile and two sign-in trackers resolved from the scope. Each call
 * creates a new view model.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.models.common.SignInTracker
import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.ui.content.auth.AuthMode
import com.belrelia.sdk.ui.content.auth.AuthViewModel
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthViewModelDefinition : Function2<Scope, ParametersHolder, AuthViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthViewModel {
        val authMode = parameters.elementAt<AuthMode>(0, AuthMode::class)
        val authFlow: AuthFlow = scope.get()
        val getCurrentUserProfile: GetCurrentUserProfile = scope.get()
        // Both casts throw ClassCastException unless the bound AnalyticsProvider and
        // NotificationsRepository also implement SignInTracker. The list passed on holds analytics
        // first, then notifications.
        val analyticsProvider = scope.get<AnalyticsProvider>() as SignInTracker
        val notificationsProvider = scope.get<NotificationsRepository>() as SignInTracker
        val signInTrackers = listOf(
            analyticsProvider,
            notificationsProvider,
        )
        return AuthViewModel(
            mode = authMode,
            flow = authFlow,
            getCurrentUserProfile = getCurrentUserProfile,
            signInTrackers = signInTrackers,
        )
    }
}
