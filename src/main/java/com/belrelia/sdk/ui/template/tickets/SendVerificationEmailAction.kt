/*
 * Asks the tickets view model to send a verification email when invoked.
 */
package com.belrelia.sdk.ui.template.tickets

internal class SendVerificationEmailAction(
    private val showLambda: ShowNotificationLambda
) : () -> Unit {
    override fun invoke() {
        showLambda.ticketsView.model.sendVerificationEmail()
    }
}
