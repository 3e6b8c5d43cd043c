package com.belrelia.sdk.auth.ui.base.authorized

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.auth
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget

/**
 * Shows [content] while a user is signed in, else the sign-in [view] in its place; once the user
 * signs in there, the content shows.
 */
@Composable
fun Authorized(
    model: AxsAuthorizedViewModel<*, *, *>,
    view: AxsNavigationTarget = AXSSdk.auth.ui.login,
    content: @Composable () -> Unit,
) {
    val authState by model.authState.collectAsState()
    when (authState) {
        is AxsAuthorizedViewModel.CurrentAuthState.Authorized -> content()
        AxsAuthorizedViewModel.CurrentAuthState.Unauthorized -> view.Show(null)
    }
}
