/*
 * Wires a Form1099Helper for Koin from five scope-resolved dependencies: config plus the
 * requirement check, status, stored form data and tooltip-marking collaborators.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.data.Form1099Helper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class Form1099HelperFactory : (Scope, ParametersHolder) -> Form1099Helper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Form1099Helper {
        // If any of these is missing from the scope, this call fails before the helper exists, and
        // the parameters are unused.
        return Form1099Helper(
            config = scope.get(),
            is1099FormRequired = scope.get(),
            get1099Status = scope.get(),
            getStored1099FormData = scope.get(),
            mark1099TooltipAsShown = scope.get(),
        )
    }
}
