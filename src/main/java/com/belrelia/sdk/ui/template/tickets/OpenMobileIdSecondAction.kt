/*
 * Opens mobile ID on the tickets view held by showLambda, the same as OpenMobileIdFirstAction.
 */
package com.belrelia.sdk.ui.template.tickets

internal class OpenMobileIdSecondAction(
    private val showLambda: ShowNotificationLambda
) : () -> Unit {

    override fun invoke() {
        showLambda.ticketsView.openMobileId()
    }
}
