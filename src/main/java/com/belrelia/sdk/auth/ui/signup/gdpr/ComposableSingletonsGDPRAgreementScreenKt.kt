package com.belrelia.sdk.auth.ui.signup.gdpr

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.belrelia.sdk.auth.R

/**
 * Singleton holder for composable lambdas used by GDPR agreement UI.
 *
 * Caches stateless composable content for reuse (checkbox label, default-state UI).
 */
object `ComposableSingletons$GDPRAgreementScreenKt` {
    /**
     * Checkbox label text with a fixed 24sp line height, overriding the body2 default.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.axs_gdpr_agreement),
            style = MaterialTheme.typography.body2,
            lineHeight = 24.sp,
        )
    }

    /**
     * Both lambdas render UI with a default State, so they show the same initial, unfilled screen.
     */
    internal var lambda_2: @Composable () -> Unit = { UI(GDPRAgreementContract.State()) }
    internal var lambda_3: @Composable () -> Unit = { UI(GDPRAgreementContract.State()) }
}
