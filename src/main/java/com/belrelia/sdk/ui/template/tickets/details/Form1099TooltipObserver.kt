/*
 * Shows or hides the 1099 tooltip above the sell button whenever the observed Boolean changes. On
 * a show request with no popup held, it first records in the model that the tooltip was shown. It
 * then opens a popup from the fragment, or from the activity if there is no fragment. Finally it
 * sets touch listeners on the content view and the details view that close the popup. Any other
 * change closes the current popup, if there is one.
 */
package com.belrelia.sdk.ui.template.tickets.details

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.template.AXSTipsPopup

class Form1099TooltipObserver(
    private val detailsView: AXSMobileIdTicketDetailsView
) : Observer<Boolean>{
    override fun onChanged(show: Boolean){
        // A popup is only built while detailsView.tooltip is null; a show request that arrives
        // while one is held goes to the else branch.
        if (show && detailsView.tooltip == null) {

            // The mark is recorded before the popup is created, so it still happens when neither a
            // fragment nor an activity is available and tooltip stays null.
            detailsView.model.mark1099TooltipAsShown()

            detailsView.tooltip = detailsView.fragment?.let { fragment ->
                AXSTipsPopup.show(fragment, R.layout.axs_ticket_form1099_tip, detailsView.binding.axsUserMobileIdSell, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            } ?: detailsView.activity?.let { activity ->
                AXSTipsPopup.show(activity, R.layout.axs_ticket_form1099_tip, detailsView.binding.axsUserMobileIdSell, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            }

            // Each setOnTouchListener call replaces any touch listener these views already had.
            detailsView.binding.axsUserMobileIdContent.setOnTouchListener(object :
                View.OnTouchListener {
                override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                    return detailsView.tooltip?.close().so(false)
                }
            })

            detailsView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                    return detailsView.tooltip?.close().so(false)
                }
            })

        } else {
            // The safe call skips closing when no popup exists.
            detailsView.tooltip?.close()
        }
    }
}
