package com.belrelia.sdk.auth.ui.base

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement

/**
 * The rules a new password must meet (written from its callers, the new password and sign-up screens): each rule,
 * marked as met when it is among [requirements], the rules the typed password passes.
 */
@Composable
fun AxsPasswordRequirementsIndicator(
    requirements: List<PasswordRequirement>,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        listOf(
            PasswordRequirement.Uppercase to R.string.axs_password_requirement_uppercase,
            PasswordRequirement.Lowercase to R.string.axs_password_requirement_lowercase,
            PasswordRequirement.Number to R.string.axs_password_requirement_number,
            PasswordRequirement.Length to R.string.axs_password_requirement_length,
        ).forEach { (requirement, text) ->
            val met = requirement in requirements
            Text(
                text = (if (met) "\u2713 " else "\u2022 ") + stringResource(text),
                style = MaterialTheme.typography.caption,
                color = if (met) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface,
            )
        }
    }
}
