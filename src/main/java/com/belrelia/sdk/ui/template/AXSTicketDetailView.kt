package com.belrelia.sdk.ui.template

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.belrelia.sdk.models.AXSTicket
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.marquee

/**
 * A ticket row's seat line (the `axsTicketDetailsItemTicketDetail` of the ticket details item, written from
 * TicketViewHolder, its caller): the ticket's section, row and seat, shown where its location may be shown.
 */
class AXSTicketDetailView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : LinearLayout(context, attrs, defStyleAttr) {
    private val seatView = TextView(context)

    init {
      orientation = VERTICAL
      addView(seatView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows [ticket]'s section, row and seat; nothing where [seatLocationVisible] is false (its location is held back). */
    fun fromTicket(ticket: AXSTicket, seatLocationVisible: Boolean) {
      seatView.text = listOf(
        ticket.section.takeIf { it.isNotBlank() }?.let { "${context.getString(R.string.axs_listing_details_section_label)} $it" },
        ticket.row?.takeIf { it.isNotBlank() }?.let { "${context.getString(R.string.axs_listing_details_row_label)} $it" },
        ticket.seat.takeIf { it.isNotBlank() }?.let { "${context.getString(R.string.axs_listing_details_seat_label)} $it" },
      ).filterNotNull().joinToString(context.getString(R.string.axs_ticket_detail_description_separator))
      seatView.makeVisibleOrGone(seatLocationVisible)
    }

    /** A section line longer than the row scrolls along it. */
    fun marqueeSection() {
      seatView.marquee()
    }
  }
