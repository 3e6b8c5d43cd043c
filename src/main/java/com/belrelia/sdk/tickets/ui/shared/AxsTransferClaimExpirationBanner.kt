/*
 * Formats a transfer-claim deadline and shows it as a full-width, centred text banner on the
 * primary colour.
 */
package com.belrelia.sdk.tickets.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.R
import java.text.DateFormat

/**
 * The banner over a transfer claim that says until when its tickets can be claimed.
 */
@Composable
fun AxsTransferClaimExpirationBanner(time: AXSTime) {
    // The formatter pairs a medium date with a short time and uses the AXSTime's own zone, so the
    // deadline reads in that zone rather than the device's. It is rebuilt on every recomposition.
    val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).apply { timeZone = time.timeZone }
    // If formatting yields null, an empty string fills the resource's placeholder.
    Text(
        text = stringResource(R.string.axs_transfer_claim_expiration, time.format(format).orEmpty()),
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colors.primary).padding(8.dp),
        color = MaterialTheme.colors.onPrimary,
        style = MaterialTheme.typography.body2,
        textAlign = TextAlign.Center,
    )
}
