/*
 * Holds three fixed composable lambdas for the 1099 alert: two render body paragraphs from string
 * resources, and one shows Form1099Alert.
 */
package com.belrelia.sdk.form1099.managers

import androidx.compose.runtime.Composable
import com.belrelia.sdk.form1099.R
import com.belrelia.sdk.ui.widgets.AxsAlertBody

// Shared composable content used by the 1099 alert
internal object ComposableSingletonsForm1099ManagerKt {
    internal val lambda_1: @Composable () -> Unit = {
        AxsAlertBody(R.string.axs_1099_modal_text_p1)
    }

    internal val lambda_2: @Composable () -> Unit = {
        AxsAlertBody(R.string.axs_1099_modal_text_p2)
    }

    /**
     * All three callbacks are empty, so nothing happens when they are invoked.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Form1099Alert({}, {}, {})
    }
}
