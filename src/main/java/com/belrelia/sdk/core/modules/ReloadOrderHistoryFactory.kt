/*
 * Assembles a ReloadOrderHistory for Koin from seven dependencies in the scope, covering the
 * profile, repository, cached and stored history, time, notifications and customer info.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.usecases.user.tickets.ReloadOrderHistory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReloadOrderHistoryFactory : (Scope, ParametersHolder) -> ReloadOrderHistory {
    /**
     * A missing definition for any one of the seven makes Koin throw while the instance is being
     * built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ReloadOrderHistory(
            getCurrentUserProfile = scope.get(),
            ticketsRepository = scope.get(),
            getCachedOrderHistory = scope.get(),
            storeOrderHistory = scope.get(),
            timeProvider = scope.get(),
            inAppNotificationScheduler = scope.get(),
            reloadCustomersInfo = scope.get()
        )
}
