/*
 * Holds four composable sample lambdas, each passing one State variant of the unverified email
 * screen to UI.
 */
package com.belrelia.sdk.auth.ui.mfa.email

import androidx.compose.runtime.Composable
import com.belrelia.sdk.auth.ui.mfa.email.UnverifiedEmailContract.LoadingState
import com.belrelia.sdk.auth.ui.mfa.email.UnverifiedEmailContract.State
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sample states of the unverified email screen.
 */
internal object `ComposableSingletons$UnverifiedEmailScreenKt` {
  /**
   * Verification check in progress.
   */
  internal val lambda_1: @Composable () -> Unit = {
    UI(State(emailVerificationState = MutableStateFlow(LoadingState.InProgress)))
  }

  /**
   * Resend in progress, verification idle.
   */
  internal val lambda_2: @Composable () -> Unit = {
    UI(State(emailResendState = MutableStateFlow(LoadingState.InProgress)))
  }

  /**
   * Resend and verification both idle.
   */
  internal val lambda_3: @Composable () -> Unit = {
    UI(State(emailResendState = MutableStateFlow(LoadingState.Idle)))
  }

  /**
   * Device recognition variant with idle resend.
   */
  internal val lambda_4: @Composable () -> Unit = {
    UI(State(isForDeviceRecognition = true, emailResendState =
        MutableStateFlow(LoadingState.Idle)))
  }
}
