/*
 * Supplies Koin with a PreviewTransferResultViewModel that takes no constructor arguments.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.content.tickets.details.transferred.preview.PreviewTransferResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreviewTransferResultViewModelDefinition : (Scope, ParametersHolder) -> PreviewTransferResultViewModel {
    /**
     * Neither the scope nor the parameters are read, so whatever the caller passes has no effect
     * on the instance.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): PreviewTransferResultViewModel {
        return PreviewTransferResultViewModel()
    }
}
