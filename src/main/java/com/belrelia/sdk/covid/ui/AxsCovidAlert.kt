/*
 * Draws the agreement screen as a centred column: the notice text, an optional link to the terms,
 * and an agree button. The caller supplies the legal data and handles both clicks, so nothing is
 * opened or saved here.
 */
package com.belrelia.sdk.covid.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.account.R
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton

/**
 * The COVID agreement that a barcode asks for before it is shown (written from its caller, the
 * mobile ID screen): the notice, the region's terms (opened through [openUrl]) and the agree button.
 */
@Composable
fun AxsCovidAlert(
    legalMessage: AXSLegalData?,
    openUrl: (url: String) -> Unit,
    onAgreeClick: () -> Unit,
) {
    // The column fills the available space, with a 16 dp margin, and centres its children both
    // vertically and horizontally.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.axs_covid_alert_message),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
        // The terms link appears only when both the legal data and its terms URL are non-null. The
        // padding comes before clickable, so the touch area includes the padding. The URL is only
        // handed to openUrl.
        legalMessage?.termsUrl?.let { url ->
            Text(
                text = stringResource(R.string.axs_covid_alert_terms),
                modifier = Modifier.padding(16.dp).clickable { openUrl(url) },
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.button,
            )
        }
        // The button passes the click straight to onAgreeClick; recording the agreement is up to
        // the caller.
        AxsPrimaryButton(text = stringResource(R.string.axs_covid_alert_agree), onClick = onAgreeClick)
    }
}
