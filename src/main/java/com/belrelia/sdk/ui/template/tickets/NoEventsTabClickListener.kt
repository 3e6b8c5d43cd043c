/*
 * Handles a click in the no-events tab by broadcasting the SeeAllOffers in-app event with the
 * row's context.
 */
package com.belrelia.sdk.ui.template.tickets

import android.view.View
import com.belrelia.sdk.broadcast.InAppBroadcast

internal class NoEventsTabClickListener(
    private val holder: AXSYourTicketsView.NoEventsTabHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        InAppBroadcast.SeeAllOffers.send(holder.itemView.context)
    }
}
