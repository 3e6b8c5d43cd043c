/*
 * Renders the partner log-in screen. Show collects the model's state, navigates up when the model
 * emits GoBack, and passes UI a callback that sends Confirm. UI lays out an upper-cased title, a
 * centred message and a full-width loading button pushed to the bottom. The button shows loading
 * while isInProgress is true. A preview renders the idle layout.
 */
package com.belrelia.sdk.auth.legacy.ui.partner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AxsLoadingButton

public object PartnerLogInScreen : AxsScreen<PartnerLogInViewModel> {
    @Composable
    override fun Show(model: PartnerLogInViewModel) {
        val navController = LocalNavController.current
        // Recomposes whenever the model's state flow emits, so the button's loading flag follows
        // isInProgress.
        val state by model.state.collectAsState()

        // Keyed on Unit, so effect collection starts once when Show enters composition and is
        // cancelled when it leaves, instead of restarting on each recomposition.
        LaunchedEffect(Unit) {
            model.effect
                .collect { effect ->
                    when (effect) {
                        PartnerLogInContract.Effect.GoBack -> navController.navigateUp()
                    }
                }
        }

        UI(state) {
            model.setEvent(PartnerLogInContract.Event.Confirm)
        }
    }
}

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
        AxsLoadingButton(
            text = stringResource(R.string.axs_partner_log_in_btn),
            modifier = Modifier.fillMaxWidth(),
            isLoading = state.isInProgress,
            onClick = confirm,
        )
    }
}

@Preview
@Composable
private fun PreviewApp() {
    AxsTheme {
        // Shows the idle layout, with the button not loading.
        UI(PartnerLogInContract.State(
            isInProgress = false,
        ))
    }
}
