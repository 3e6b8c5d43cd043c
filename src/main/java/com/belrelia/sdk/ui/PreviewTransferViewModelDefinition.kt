/*
 * Builds a PreviewTransferViewModel from three positional caller parameters and three use cases
 * resolved from the Koin scope; the object is internal, so only code in the same module can
 * register it.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.models.AXSTransferRecipient
import com.belrelia.sdk.ui.content.tickets.details.transferred.preview.PreviewTransferViewModel
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.tickets.FindOrderById
import com.belrelia.sdk.usecases.user.tickets.mobileid.TransferMobileIdTickets
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreviewTransferViewModelDefinition : (Scope, ParametersHolder) -> PreviewTransferViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewTransferViewModel {
        // Expected parameters are a String at index 0, an Array<String> at index 1 that is
        // converted to a List, and an AXSTransferRecipient at index 2; the use cases are resolved
        // after all three are read.
        return PreviewTransferViewModel(
            params.elementAt<String>(0, String::class),
            params.elementAt<Array<String>>(1, Array<String>::class).toList(),
            params.elementAt<AXSTransferRecipient>(2, AXSTransferRecipient::class),
            scope.get<FindOrderById>(),
            scope.get<TransferMobileIdTickets>(),
            scope.get<GetCurrentUserProfile>(),
        )
    }
}
