/*
 * Binds a ticketing event into a list row. The event's status, or Unknown when it is missing, is
 * used to convert the event, and the shared content view shows it in short format. A status badge
 * is shown only when the holder was built with displayTicketingStatus and the status utility
 * returns info for that status. The badge's text colour and background tint both come from that
 * info's colour.
 */
package com.belrelia.android.ui.template

import android.content.res.ColorStateList
import android.view.ViewGroup
import com.belrelia.android.R
import com.belrelia.android.data.utils.toAXSEvent
import com.belrelia.android.databinding.ListItemGlobalEventBinding
import com.belrelia.sdk.models.AXSEventTicketingStatus
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.data.AXSTicketingStatusUtils

open class EventViewHolder(
    parent: ViewGroup,
    private val displayTicketingStatus: Boolean = false
) :
    SimpleViewHolder<AXSTicketingEvent>(R.layout.list_item_global_event, parent) {
    override fun bind(item: AXSTicketingEvent) {
        val binding = ListItemGlobalEventBinding.bind(itemView)
        with(binding) {
            // Falling back to Unknown means the conversion and the status lookup both get a
            // non-null status.
            val eventStatus: AXSEventTicketingStatus = item.ticketing.eventStatus ?: AXSEventTicketingStatus.Unknown
            listItemGlobalEventContent.setupWithEvent(
                item.toAXSEvent(eventStatus),
                shortFormat = true
            )
            listItemGlobalEventStatus.run {
                val status =
                    if (displayTicketingStatus) {
                        AXSTicketingStatusUtils.getInfo(itemView.context, eventStatus)
                    } else null
                if (status != null) {
                    makeVisible()
                    setTextColor(status.color)
                    backgroundTintList = ColorStateList.valueOf(status.color)
                    text = status.shortDescription
                } else {
                    // The badge is hidden explicitly on this path so that, when the same view is
                    // bound again for another event, a badge from an earlier bind does not stay
                    // visible.
                    makeGone()
                }
            }
        }
    }

}
