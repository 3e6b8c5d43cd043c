/*
 * Supplies Koin with a ContentSharingProvider that is always a new PngSharingProvider.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.utils.sharing.ContentSharingProvider
import com.belrelia.sdk.ui.utils.sharing.PngSharingProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContentSharingProviderFactory : (Scope, ParametersHolder) -> ContentSharingProvider {
    /**
     * Neither the scope nor the parameters are used, so every call returns a fresh instance with
     * nothing injected.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContentSharingProvider {
        return PngSharingProvider()
    }
}
