/*
 * Constructs a SeatLocatorHelper for Koin from the Android context, a ContentSharingProvider and a
 * QR generator, all taken from the resolving scope.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.utils.SeatLocatorHelper

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SeatLocatorHelperFactory : (Scope, ParametersHolder) -> SeatLocatorHelper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SeatLocatorHelper {
        // If the scope's ContentSharingProvider is built by ContentSharingProviderFactory, sharing
        // goes through a PngSharingProvider.
        return SeatLocatorHelper(
            applicationContext = scope.androidContext(),
            contentSharingProvider = scope.get(),
            generateDigitalSeatLocatorQR = scope.get(),
        )
    }
}
