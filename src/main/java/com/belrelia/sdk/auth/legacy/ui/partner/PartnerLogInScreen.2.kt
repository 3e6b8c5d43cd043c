package com.belrelia.sdk.auth.legacy.ui.partner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AxsLoadingButton

/**
 * Stateless screen: the caller supplies the state and the confirm callback. The default no-op
 * confirm lets previews render it without wiring events.
 */
@Composable
internal fun UI(state: PartnerLogInContract.State, confirm: () -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Uppercased with the current locale so case mapping follows the user's language rather
        // than a fixed one.
        Text(
            text = stringResource(R.string.axs_partner_log_in_label).toUpperCase(Locale.current),
            modifier = Modifier.padding(top = 48.dp),
            style = MaterialTheme.typography.h2
        )
        Text(
            modifier = Modifier.padding(vertical = 24.dp),
            text = stringResource(R.string.axs_partner_log_in_message),
            textAlign = TextAlign.Center,
        )
        // Pushes the button to the bottom of the screen
        Spacer(Modifier.weight(1f))
        // The button's progress display follows state.isInProgress only; clicks still call confirm
        // while it is true.
        AxsLoadingButton(
            stringResource(R.string.axs_partner_log_in_btn),
            modifier = Modifier.fillMaxWidth(),
            isInProgress = state.isInProgress,
            onClick = confirm,
        )
    }
}

@DevicePreviews
@Composable
private fun PreviewApp() {
    AxsTheme {
        // Preview shows the idle state, so the button renders without a progress indicator.
        UI(PartnerLogInContract.State(
            isInProgress = false,
        ))
    }
}
