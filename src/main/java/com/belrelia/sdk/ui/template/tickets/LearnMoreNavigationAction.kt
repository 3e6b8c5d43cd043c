/*
 * Opens the learn-more page through the view model, passing a null URL as an empty string.
 */
package com.belrelia.sdk.ui.template.tickets

internal class LearnMoreNavigationAction(
    private val showLambda: ShowNotificationLambda,
    private val learnMoreUrl: String?
) : () -> Unit {

    override fun invoke() {
        showLambda.ticketsView.model.navigateToWebPage(learnMoreUrl ?: "")
    }
}
