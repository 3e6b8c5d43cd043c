/*
 * Builds the Compose auth entry screen and connects it to its view model. Show collects the
 * model's state, turns each button into a navigation call or a model event, and hands them to UI,
 * while Effect turns the model's one-shot effects into navigation. UI shows only a plain surface
 * while state.showUI is false. Otherwise it draws the header and a footer whose buttons give way
 * to a progress indicator while the separate loading flow reports InProgress. A Facebook log-in
 * sends the user id and token to the model as a LogInWithFacebook event, and the close action
 * sends Cancel; the log-in, sign-up and Apple buttons only navigate.
 */
package com.belrelia.sdk.auth.ui

import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.auth.getAuth
import com.belrelia.sdk.shared.models.AXSEnvironment
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import com.belrelia.sdk.ui.theme.AxsColors
import com.belrelia.sdk.ui.theme.AxsTheme
import com.belrelia.sdk.ui.widgets.AXSProgressIndicator
import com.belrelia.sdk.ui.widgets.AxsPrimaryButton
import com.belrelia.sdk.ui.widgets.AxsStrokedPrimaryButton
import com.belrelia.sdk.ui.widgets.LinkText

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The auth entry: log in, sign up, or continue with Facebook or Apple. Its view model takes the steps of
 * the sign-ins made from it and from the screens over it, and finishes them; with a [Target] it stays hidden and
 * goes on to that screen.
 */
internal object AuthEntryScreen : AxsScreen<AuthEntryViewModel> {
    @Composable
    override fun Show(model: AuthEntryViewModel) {
        val navController = LocalNavController.current
        // collectAsState recomposes Show each time the model publishes a new State; the loading
        // flow held inside that State is collected separately in UI.
        val state by model.state.collectAsState()
        // Effect runs on every recomposition, but its LaunchedEffect is keyed on Unit, so only one
        // collector runs for as long as Show stays in composition.
        Effect(model.effect)
        UI(
            state,
            goToLogIn = { navController.navigate(AXSSdk.getAuth().navigation.logIn) },
            goToSignUp = { navController.navigate(AXSSdk.getAuth().navigation.signUp) },
            logInWithFacebook = rememberFacebookLogIn { userId, token -> model.setEvent(AuthEntryContract.Event.LogInWithFacebook(userId, token)) },
            logInWithApple = { navController.navigate(AXSSdk.getAuth().navigation.appleSignIn) },
            close = { model.setEvent(AuthEntryContract.Event.Cancel) },
        )
    }
}

/**
 * The Facebook log-in (Facebook's SDK, through the host's activity results), started when the returned action runs:
 * the Facebook user's id and access token go to [onLoggedIn]; a cancelled or failed log-in leaves the entry as it is.
 */
@Composable
private fun rememberFacebookLogIn(onLoggedIn: (userId: String, token: String) -> Unit): () -> Unit {
    // The owner can be null when no activity registry is provided; the action then registers the
    // callback but starts no log-in, so the tap does nothing.
    val owner = LocalActivityResultRegistryOwner.current
    // remember keeps one CallbackManager across recompositions, so an activity result sent to it
    // still reaches the callback registered when the user tapped.
    val callbackManager = remember { CallbackManager.Factory.create() }
    return {
        LoginManager.getInstance().run {
            // The callback is registered on each tap, right before logIn, so it is in place by the
            // time the result comes back.
            registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                // Only success reaches the model, with the access token's user id and token
                // string; onCancel and onError return Unit, so the screen stays as it was.
                override fun onSuccess(result: LoginResult) = onLoggedIn(result.accessToken.userId, result.accessToken.token)
                override fun onCancel() = Unit
                override fun onError(error: FacebookException) = Unit
            })
            // Asks Facebook for the public_profile and email permissions.
            owner?.let { logIn(it, callbackManager, listOf("public_profile", "email")) }
        }
    }
}

/**
 * Maps each effect the view model emits to one navigation step, taking the routes from the auth
 * module's navigation graph.
 */
@Composable
internal fun Effect(
    effect: Flow<AuthEntryContract.Effect>,
) {
    val navController = LocalNavController.current

    LaunchedEffect(Unit) {
        // collectLatest drops an unfinished handler when a newer effect arrives; the navigation
        // calls here do not suspend, so in practice each effect is handled in turn.
        effect.collectLatest {
            when (it) {
                // GoBack leaves the entry by popping it off the back stack.
                AuthEntryContract.Effect.GoBack ->
                    navController.navigateUp()

                AuthEntryContract.Effect.GoToAccountMigration ->
                    navController.navigate(AXSSdk.getAuth().navigation.verifyAccount)

                AuthEntryContract.Effect.GoToEmailVerification ->
                    navController.navigate(AXSSdk.getAuth().navigation.mfa.unverifiedEmailEntry)

                AuthEntryContract.Effect.GoToGdpr ->
                    navController.navigate(AXSSdk.getAuth().navigation.gdprAgreement)

                AuthEntryContract.Effect.GoToUpdatePassword ->
                    navController.navigate(AXSSdk.getAuth().navigation.mfa.stalePassword)

                AuthEntryContract.Effect.GoToPartnerSignIn ->
                    navController.navigate(AXSSdk.getAuth().navigation.partnerLogIn)

                // The OTP route, like the unverified-email and stale-password routes, is under the
                // mfa group; the next branch matches GoToPlusIdVerification by type with is, and
                // nothing it carries is passed to the plusId route.
                AuthEntryContract.Effect.GoToOtp ->
                    navController.navigate(AXSSdk.getAuth().navigation.mfa.otp.authEntry)

                is AuthEntryContract.Effect.GoToPlusIdVerification ->
                    navController.navigate(AXSSdk.getAuth().navigation.plusId)

                AuthEntryContract.Effect.GoToSignUp ->
                    navController.navigate(AXSSdk.getAuth().navigation.signUp)
            }
        }
    }
}

/**
 * Every action defaults to a no-op, so previews can render the screen from a State alone.
 */
@Composable
internal fun UI(
    state: AuthEntryContract.State,
    goToLogIn: () -> Unit = {},
    goToSignUp: () -> Unit = {},
    logInWithFacebook: () -> Unit = {},
    logInWithApple: () -> Unit = {},
    close: () -> Unit = {}
) {
    // The early return also skips collecting loadingState, so while the screen is hidden no
    // loading change recomposes it.
    if (state.showUI.not()) {
        Box(Modifier.fillMaxSize().background(MaterialTheme.colors.surface))
        return
    }

    val loadingState by state.loadingState.collectAsState()

    // SpaceBetween keeps the header at the top and the footer at the bottom, with the free space
    // between them.
    Column(
        modifier = Modifier
            .background(AxsColors.blue800)
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The white content color is inherited by the header and footer; LinkText reads it through
        // LocalContentColor.current.
        CompositionLocalProvider(LocalContentColor provides AxsColors.white) {
            Header(close = close)
            // Only InProgress counts as loading; any other loading state shows the buttons.
            Footer(
                facebookLogInSupported = state.facebookLogInSupported,
                appleLogInSupported = state.appleLogInSupported,
                isLoading = loadingState == AuthEntryContract.LoadingState.InProgress,
                goToLogIn = goToLogIn,
                goToSignUp = goToSignUp,
                logInWithFacebook = logInWithFacebook,
                logInWithApple = logInWithApple
            )
        }
    }
}

/**
 * UI passes only close, so isOnboarding stays false there and the back arrow is drawn rather than
 * the skip link.
 */
@Composable
private fun Header(
    isOnboarding: Boolean = false,
    close: () -> Unit = {}
) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(AxsColors.blue800),
        contentAlignment = Alignment.BottomCenter
    ) {
        // FillWidth scales the background image to the full width, and its height follows the
        // image's aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.axs_log_in_options_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // matchParentSize lays the gradient over the image without adding to the Box's size. It
        // runs from blue800 at 20% alpha at the top to solid blue800 at 80% of the height, which
        // blends the image into the column's background.
        Box(
            Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0f to AxsColors.blue800.copy(alpha = 0.2f),
                        0.8f to AxsColors.blue800,
                    )
                )
        )
        // Because of the Box's BottomCenter alignment, the logo and subheader sit over the lower
        // part of the image, 40dp above its bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = R.drawable.axs_logo), contentDescription = null)
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.axs_log_in_options_subheader),
                color = MaterialTheme.colors.onPrimary,
                style = MaterialTheme.typography.h4
            )
        }
        // Both the skip link (top end) and the back arrow (top start) call close;
        // statusBarsPadding keeps them below the status bar.
        if (isOnboarding) {
            LinkText(
                text = stringResource(R.string.axs_log_in_options_skip_label),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = 16.dp, end = 16.dp),
                color = LocalContentColor.current,
                onClick = close
            )
        } else {
            IconButton(
                onClick = close,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .statusBarsPadding()
            ) {
                // The explicit brickLight tint overrides the white content color set in UI.
                Icon(
                    AxsIcons.ArrowBack, contentDescription = null,
                    tint = AxsColors.brickLight,
                )
            }
        }
    }
}

@Composable
private fun Footer(
    facebookLogInSupported: Boolean,
    appleLogInSupported: Boolean,
    isLoading: Boolean = false,
    goToLogIn: () -> Unit = {},
    goToSignUp: () -> Unit = {},
    logInWithFacebook: () -> Unit = {},
    logInWithApple: () -> Unit = {}
) {
    // Crossfade animates between the two states; the lambda's isLoading shadows the parameter, so
    // each fading layer draws the value it was created with.
    Crossfade(isLoading, label = "Auth In Progress") { isLoading ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isLoading) {
                AXSProgressIndicator()
            } else {
                AxsPrimaryButton(
                    text = stringResource(R.string.axs_log_in_options_btn_log_in),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    onClick = goToLogIn
                )
                Spacer(Modifier.height(16.dp))
                // Each optional button brings its own spacer. Facebook adds 16dp; Apple adds 32dp
                // before the sign-up link. With neither shown, the link sits 16dp below the log-in
                // button.
                if (facebookLogInSupported) {
                    AxsStrokedPrimaryButton(
                        text = stringResource(R.string.axs_log_in_options_btn_continue_with_facebook),
                        color = MaterialTheme.colors.onPrimary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        onClick = logInWithFacebook,
                        leadingIcon = { Icon(Facebook, null, tint = MaterialTheme.colors.onPrimary) }
                    )
                    Spacer(Modifier.height(16.dp))
                }
                if (appleLogInSupported) {
                    AxsStrokedPrimaryButton(
                        text = stringResource(R.string.axs_log_in_options_btn_continue_with_apple),
                        color = MaterialTheme.colors.onPrimary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        onClick = logInWithApple,
                        leadingIcon = { Icon(Apple, null, tint = MaterialTheme.colors.onPrimary) }
                    )
                    Spacer(Modifier.height(32.dp))
                }
                LinkText(
                    text = stringResource(R.string.axs_log_in_options_btn_sign_up),
                    color = LocalContentColor.current,
                    onClick = goToSignUp
                )
            }
            // The 40dp bottom spacer is drawn in both states, so the footer keeps its bottom
            // margin while the progress indicator shows.
            Spacer(Modifier.height(40.dp))
        }
    }
}

@Composable
@AXSPreview
private fun Preview() {
    AxsTheme {
        UI(AuthEntryContract.State(environment = AXSEnvironment.QA5))
    }
}

@Composable
@AXSPreview
private fun Preview_Loading() {
    AxsTheme {
        // The loading flow starts at InProgress, so the footer shows the progress indicator
        // instead of the buttons.
        UI(AuthEntryContract.State(environment = AXSEnvironment.QA5, loadingState = MutableStateFlow(AuthEntryContract.LoadingState.InProgress)))
    }
}

@Preview
@Composable
private fun AuthEntryPreview() {
    UI(state = AuthEntryContract.State(
        environment = AXSEnvironment.QA5
    ))
}

@Preview
@Composable
private fun AuthEntryPreviewLoading() {
    UI(state = AuthEntryContract.State(
        environment = AXSEnvironment.QA5,
        loadingState = MutableStateFlow(AuthEntryContract.LoadingState.InProgress)
    ))
}
