/*
 * Opens mobile ID on the tickets view held by showLambda.
 */
package com.belrelia.sdk.ui.template.tickets

internal class OpenMobileIdFirstAction(
    private val showLambda: ShowNotificationLambda
) : () -> Unit {

    override fun invoke() {
        showLambda.ticketsView.openMobileId()
    }
}
