/*
 * Renders one seat line of an order from any AxsTicketContainer, as a single full-width text.
 */
package com.belrelia.sdk.tickets.ui.shared

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.tickets.R

/**
 * One seat of an order (section, row and seat); a seat that can't be acted on is dimmed.
 */
@Composable
fun AxsTicketRow(ticket: AxsTicketContainer, isEnabled: Boolean = true) {
    // The string resource receives section, row and seat in that order, and a null row is passed
    // as an empty string. A disabled seat lowers the onSurface colour to ContentAlpha.disabled
    // instead of ContentAlpha.high.
    Text(
        text = stringResource(R.string.axs_ticket_row_seat, ticket.section, ticket.row.orEmpty(), ticket.seat),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        style = MaterialTheme.typography.body1,
        color = MaterialTheme.colors.onSurface.copy(alpha = if (isEnabled) ContentAlpha.high else ContentAlpha.disabled),
    )
}
