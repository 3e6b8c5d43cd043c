/*
 * Renders the social accounts settings screen: a toolbar layout whose top button calls onBack,
 * holding one full-width row that links or unlinks Facebook. The row reads state.fbConnected to
 * choose its visible label, its screen reader description and its click action. While connected, a
 * tap signs out. Otherwise a tap signs in. Two previews render it with a default State in light
 * and dark themes.
 */
package com.belrelia.sdk.account.ui.settings.account.social

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belrelia.sdk.account.R
import com.belrelia.sdk.ui.scaffolds.ToolbarScreenLayout
import com.belrelia.sdk.ui.theme.AxsThemePreview

/**
 * The callbacks default to no-ops, so the previews can pass only a state.
 */
@Composable
fun UI(
    state: SocialAccountsContract.State,
    signInWithFacebook: () -> Unit = {},
    signOutFromFacebook: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    ToolbarScreenLayout(
        title = stringResource(R.string.axs_account_social_accounts_title),
        topButtonOnClick = onBack
    ) {

        Row(modifier = Modifier
            .fillMaxWidth()
            .clearAndSetSemantics {
                contentDescription = if (state.fbConnected) "Disconnect Facebook Account, Link" else "Connect Facebook Account, Link"
            }
            .clickable { if (state.fbConnected) signOutFromFacebook() else signInWithFacebook() }
            .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The empty description matters little, since the row's semantics are cleared anyway.
            Image(painterResource(R.drawable.ic_facebook), contentDescription = "")
            // The label uses the same flag as the click action, so the text always matches what a
            // tap will do.
            Text(
                text = stringResource(
                    if (state.fbConnected) R.string.axs_account_social_accounts_fb_connected
                    else R.string.axs_account_social_accounts_fb_disconnected
                ),
                modifier = Modifier.padding(start = 32.dp),
                fontSize = 14.sp,
                style = MaterialTheme.typography.button
            )
        }

    }
}

@Preview
@Composable
private fun PreviewLight() {
    AxsThemePreview { UI(SocialAccountsContract.State()) }
}

@Preview
@Composable
private fun PreviewDark() {
    // This preview differs from the light one only in its darkTheme flag.
    AxsThemePreview(darkTheme = true) { UI(SocialAccountsContract.State()) }
}
