/*
 * Shows a mobile ID barcode bitmap as a fixed 240 dp square, with a tappable refresh label centred
 * beneath it. The bitmap is wrapped with asImageBitmap on every composition and drawn as given.
 * Producing a new bitmap is left to the caller; this code only reports the tap through
 * onRefreshClick. Its strings come from the account module's resources.
 */
package com.belrelia.sdk.tickets.ui.shared

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.account.R

/**
 * A mobile ID's QR code with its refresh action (written from its caller, the mobile ID screen).
 */
@Composable
fun AxsMobileIdBarcode(
    barcode: Bitmap,
    onRefreshClick: () -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            bitmap = barcode.asImageBitmap(),
            contentDescription = stringResource(R.string.axs_account_mobile_id_barcode_description),
            modifier = Modifier.size(240.dp),
        )
        // Padding is applied before clickable, so the 8 dp margin lies outside the tappable area.
        Text(
            text = stringResource(R.string.axs_account_mobile_id_barcode_refresh),
            modifier = Modifier.padding(8.dp).clickable(onClick = onRefreshClick),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.button,
        )
    }
}
