/*
 * Assembles an SDKDataLoader for Koin and exposes it as the DataLoader interface, using eight
 * dependencies resolved from the calling scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.base.data.DataLoader
import com.belrelia.sdk.ui.base.data.SDKDataLoader

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DataLoaderFactory : (Scope, ParametersHolder) -> DataLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DataLoader {
        // Each scope.get() infers its type from the named constructor argument, so every one of
        // these types must be registered, or creation fails here.
        return SDKDataLoader(
            reloadOrderHistory = scope.get(),
            getCachedOrderHistory = scope.get(),
            getMostActualEvent = scope.get(),
            reloadUserProfile = scope.get(),
            get1099Status = scope.get(),
            getAccountValidationStatus = scope.get(),
            getCurrentUserProfile = scope.get(),
            signOut = scope.get(),
        )
    }
}
