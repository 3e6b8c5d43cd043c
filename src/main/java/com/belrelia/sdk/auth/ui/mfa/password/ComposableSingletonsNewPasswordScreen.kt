/*
 * Holds five prebuilt composable lambdas that each call UI with a fixed NewPasswordContract.State,
 * so the new-password screen can be rendered in set conditions without a live source of state.
 * Each state wraps its InputState in a MutableStateFlow, and the list of passed password
 * requirements sits in a second MutableStateFlow inside that input. The five cases are a typed
 * password, an empty password, a matching repeated password, and the default state twice. Nothing
 * is shared between lambdas; each builds its own flows when invoked.
 */
package com.belrelia.sdk.auth.ui.mfa.password

import androidx.compose.runtime.Composable
import com.belrelia.sdk.ui.content.auth.base.PasswordRequirement
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$NewPasswordScreenKt` {
    /**
     * Password "123" with only Uppercase marked passed, repeatedPassword left at its default.
     */
    internal val lambda_1: @Composable (() -> Unit) =
        @Composable {
            UI(
                state =
                    NewPasswordContract.State(
                        inputState =
                            MutableStateFlow(
                                NewPasswordContract.InputState(
                                    password = "123",
                                    passedPasswordRequirements = MutableStateFlow(listOf(PasswordRequirement.Uppercase)),
                                ),
                            ),
                    ),
            )
        }

    /**
     * Empty password, yet Uppercase is still listed as passed, since the list is set by hand
     * rather than computed from the text.
     */
    internal val lambda_2: @Composable (() -> Unit) =
        @Composable {
            UI(
                state =
                    NewPasswordContract.State(
                        inputState =
                            MutableStateFlow(
                                NewPasswordContract.InputState(
                                    password = "",
                                    passedPasswordRequirements = MutableStateFlow(listOf(PasswordRequirement.Uppercase)),
                                ),
                            ),
                    ),
            )
        }

    /**
     * Both fields hold "123" and only Match is listed as passed.
     */
    internal val lambda_3: @Composable (() -> Unit) =
        @Composable {
            UI(
                state =
                    NewPasswordContract.State(
                        inputState =
                            MutableStateFlow(
                                NewPasswordContract.InputState(
                                    password = "123",
                                    repeatedPassword = "123",
                                    passedPasswordRequirements = MutableStateFlow(listOf(PasswordRequirement.Match)),
                                ),
                            ),
                    ),
            )
        }

    /**
     * Every State field keeps its default value.
     */
    internal val lambda_4: @Composable (() -> Unit) =
        @Composable {
            UI(state = NewPasswordContract.State())
        }

    /**
     * Builds the same default state as lambda_4.
     */
    internal val lambda_5: @Composable (() -> Unit) =
        @Composable {
            UI(state = NewPasswordContract.State())
        }
}
