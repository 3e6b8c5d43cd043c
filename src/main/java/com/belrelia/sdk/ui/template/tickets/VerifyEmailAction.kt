package com.belrelia.sdk.ui.template.tickets

/**
 * The verify-account banner's button (written from TicketNotificationObserver): has the verification e-mail sent to
 * the signed-in user.
 */
internal class VerifyEmailAction(
    private val view: AXSYourTicketsView
) : () -> Unit {
    override fun invoke() {
        view.model.sendVerificationEmail()
    }
}
