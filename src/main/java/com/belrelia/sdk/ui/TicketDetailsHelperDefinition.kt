/*
 * Builds a TicketDetailsHelper from an Android Context and a SideActionHandler passed by the
 * caller, plus three use cases resolved from the Koin scope.
 */
package com.belrelia.sdk.ui

import android.content.Context
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsHelper
import com.belrelia.sdk.usecases.user.tickets.GetHelpUrlForOrder
import com.belrelia.sdk.usecases.user.tickets.refund.GetMostImportantRefund
import com.belrelia.sdk.usecases.user.tickets.refund.IsRefundDeadlineSupported
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TicketDetailsHelperDefinition : (Scope, ParametersHolder) -> TicketDetailsHelper {
    override fun invoke(scope: Scope, params: ParametersHolder): TicketDetailsHelper {
        // Both parameters are read before the dependencies are resolved.
        val context = params.elementAt<Context>(0, Context::class)
        // The handler must sit at index 1, directly after the Context at index 0, and must be of
        // the SideActionHandler type.
        val sideActionHandler = params.elementAt<TicketDetailsHelper.SideActionHandler>(
            1, TicketDetailsHelper.SideActionHandler::class
        )
        // Constructor order differs from parameter order: the Context goes first and the handler
        // last, with the three resolved use cases placed between them.
        return TicketDetailsHelper(
            context,
            scope.get<GetHelpUrlForOrder>(),
            scope.get<IsRefundDeadlineSupported>(),
            scope.get<GetMostImportantRefund>(),
            sideActionHandler
        )
    }

}
