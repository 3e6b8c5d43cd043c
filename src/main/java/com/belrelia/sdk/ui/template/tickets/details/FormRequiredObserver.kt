/*
 * Reacts to loading updates from the check that decides whether a form is needed before selling.
 * While the check loads, the sell loader and the sell button are toggled in opposite ways. Once it
 * finishes, the code either starts selling at once or shows the form alert, and any link in that
 * alert opens in a browser through FormAlertUrlHandler.
 */
package com.belrelia.sdk.ui.template.tickets.details

import com.belrelia.sdk.ui.base.utils.LoadableLiveDataState
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible

internal class FormRequiredObserver(val view: AXSMobileIdTicketDetailsView) : (LoadableLiveDataState<Boolean>) -> Unit {

    override fun invoke(state: LoadableLiveDataState<Boolean>) {
        view.binding.axsUserMobileIdSellLoader.makeVisibleOrInvisible(state.isLoading)
        view.binding.axsUserMobileIdSell.makeVisibleOrInvisible(!state.isLoading)

        if (!state.isLoading) {

            // data tells whether the 1099 form is still required before selling
            if (!state.data) {
                view.goToSell()
            } else {
                view.form1099Helper.showFormAlertIfRequired(
                    view.context,
                    view.model.order.region,
                    FormAlertUrlHandler(this)
                )
            }
        }
    }
}
