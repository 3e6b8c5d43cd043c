/*
 * Holds composable lambdas created once as object fields, so every use shares one instance instead
 * of building a new lambda. Each is wrapped with composableLambdaInstance under a fixed integer
 * key. The first two render a single dropdown item label in body1 typography, one for a Gender and
 * one for a plain String. The other three render the screen's UI: two with an all-default State,
 * and the last with a sample first name, Male gender and an Error loading state.
 */
package com.belrelia.sdk.auth.ui.plusid

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsContract.Gender
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsContract.InputState
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsContract.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow

internal object `ComposableSingletons$PlusIdDetailsScreenKt` {
    /**
     * The label goes through getGenderName, so it shows the localized string resource rather than
     * the enum name. The RowScope receiver is not used.
     */
    val `lambda-1` = composableLambdaInstance(
        key = 639872248,
        tracked = false,
        block = @Composable { scope: RowScope, item: Gender -> // PlusIdDetailsScreen.kt:99
            Text(
                text = getGenderName(item),
                style = MaterialTheme.typography.body1,
            )
        },
    )

    val `lambda-2` = composableLambdaInstance(
        key = -821268463,
        tracked = false,
        block = @Composable { scope: RowScope, item: String -> // PlusIdDetailsScreen.kt:128
            Text(
                text = item,
                style = MaterialTheme.typography.body1,
            )
        },
    )

    /**
     * No sendEvent is passed, so every event goes to UI's no-op default.
     */
    val `lambda-3` =
        composableLambdaInstance(key = -1596533186, tracked = false, block = @Composable { // PlusIdDetailsScreen.kt:179
            UI(
                state = PlusIdDetailsContract.State(),
            )
        })

    val `lambda-4` =
        composableLambdaInstance(key = 1576743400, tracked = false, block = @Composable { // PlusIdDetailsScreen.kt:188
            UI(
                state = PlusIdDetailsContract.State(),
            )
        })

    val `lambda-5` =
        composableLambdaInstance(key = 735071543, tracked = false, block = @Composable { // PlusIdDetailsScreen.kt:197
            // LoadingState.Error() uses its default arguments. UI builds the banner text from
            // e?.message, which falls back to an empty string when absent.
            UI(
                state = PlusIdDetailsContract.State(
                    input = MutableStateFlow(
                        InputState(
                            firstName = "John",
                            gender = Gender.Male,
                        ),
                    ),

                    loadingState = MutableStateFlow(LoadingState.Error()),
                ),
            )
        })
}
