/*
 * Keeps prebuilt composable lambdas for the sign-up screen: a body2 personal data confirmation
 * text for a RowScope, and UI rendered either with a default State or with a Loading sign-up
 * state.
 */
package com.belrelia.sdk.auth.ui.signup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belrelia.sdk.auth.R
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("ClassName", "PropertyName", "ObjectPropertyName")
object ComposableSingletons {

    object SignUpScreenKt {

        internal var lambda_1: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.axs_sign_up_personal_data_confirmation),
                style = MaterialTheme.typography.body2
            )
        }

        internal var lambda_2: @Composable () -> Unit = {
            UI(state = SignUpContract.State())
        }

        /**
         * Because the sign-up state is Loading, UI draws the submit button in its loading state.
         */
        internal var lambda_3: @Composable () -> Unit = {
            UI(state = SignUpContract.State(signUpState = MutableStateFlow(SignUpContract.SignUpState.Loading)))
        }
    }
}
