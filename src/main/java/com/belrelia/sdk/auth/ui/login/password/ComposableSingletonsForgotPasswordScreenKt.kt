/*
 * Holds three composable lambdas, each rendering UI with a fixed, hand-built State: the defaults,
 * a malformed email with its validation error, and a failed loading state.
 */
package com.belrelia.sdk.auth.ui.login.password

import androidx.compose.runtime.Composable

import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordContract.LoadingState
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordContract.State
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordContract.ValidationError

import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("ClassName")
internal object ComposableSingletonsForgotPasswordScreenKt {
    /**
     * Every field keeps its default, so email is empty, there is no validation error and loading
     * is Idle.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        UI(
            state = State()
        )
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        UI(
            state = State(
                email = "foo@bar",
                validationError = ValidationError.InvalidEmailFormat
            )
        )
    }

    /**
     * The error sits in loadingState while validationError stays null and email stays empty.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        UI(
            state = State(
                loadingState = MutableStateFlow(LoadingState.Error("Api Error"))
            )
        )
    }
}
