/*
 * Shows the create password step for a ChangePasswordViewModel. Typing and the button become
 * events sent to the model, whose state flow drives the field's text and error and the button's
 * loading. A GoBack effect from the model pops the back stack.
 */
package com.belrelia.sdk.account.ui.settings.account.password

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.account.R
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.inputs.AxsOutlinedInputField

/**
 * The create password step: the new password and its Create password button.
 */
internal object ChangePasswordScreen : AxsScreen<ChangePasswordViewModel> {
    @Composable
    override fun Show(model: ChangePasswordViewModel) {
        val navController = LocalNavController.current
        val state by model.state.collectAsState()
        // Collected for as long as the screen stays in composition; any effect other than GoBack
        // is ignored.
        LaunchedEffect(Unit) {
            model.effect.collect { if (it == ChangePasswordContract.Effect.GoBack) navController.navigateUp() }
        }
        // The toolbar button navigates up directly without an event, so leaving this way sends no
        // PasswordCreated message.
        ToolbarScreenLayout(title = stringResource(R.string.axs_create_password_title), topButtonOnClick = { navController.navigateUp() }) {
            AxsOutlinedInputField(
                value = state.password,
                onValueChange = { model.setEvent(ChangePasswordContract.Event.ChangePassword(it)) },
                modifier = Modifier.padding(16.dp).weight(1f),
                labelText = stringResource(R.string.axs_create_password_new_hint),
                isPassword = true,
                isError = state.error != null,
                errorMessage = state.error,
            )
            // Enabled only for a non-blank password, the same check the view model makes before
            // saving; loading follows the saving flag.
            AxsBottomActionPanel(
                text = stringResource(R.string.axs_create_password_save),
                onClick = { model.setEvent(ChangePasswordContract.Event.CreatePassword) },
                isEnabled = state.password.isNotBlank(),
                isLoading = state.saving,
            )
        }
    }
}
