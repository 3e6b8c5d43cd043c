/*
 * Koin definition that ignores the scope and any parameters. It returns a new
 * FacebookSdkLoginManager on each call, typed only as the FacebookLoginManager interface.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.data.signin.facebook.FacebookLoginManager
import com.belrelia.sdk.ui.data.signin.facebook.FacebookSdkLoginManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FacebookLoginManagerDefinition :
    Function2<Scope, ParametersHolder, FacebookLoginManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FacebookLoginManager {
        return FacebookSdkLoginManager()
    }
}
