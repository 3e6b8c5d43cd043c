/*
 * Holds composable lambdas as fields of a single object, so each is built once when the object
 * initializes and the same instance is reused on every read. Most of them draw loading
 * placeholders in fixed dp sizes through the shared loadable widgets. lambda_6 composes two of
 * them into ActionsScaffold. The last two render UI with a TransferClaimContract.State whose
 * transfer-info flow is either Loading or Expired.
 */
package com.belrelia.sdk.tickets.ui.claim

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.ui.base.AxsLoadable
import com.belrelia.sdk.ui.base.createLoadableFlow
import com.belrelia.sdk.ui.widgets.custom.AxsLoadableColumn
import com.belrelia.sdk.ui.widgets.custom.AxsLoadableFullWidthColumn
import com.belrelia.sdk.ui.widgets.custom.AxsLoadablePlaceholder
import kotlinx.coroutines.flow.MutableStateFlow

object `ComposableSingletons$TransferClaimScreenKt` {

    internal val lambda_1: @Composable () -> Unit = {
        LoadingScreen()
    }

    /**
     * Draws two full-width placeholder blocks, each 112dp tall, 16dp apart, and each inset 16dp
     * horizontally and 24dp vertically.
     */
    internal val lambda_2: @Composable (ColumnScope.() -> Unit) = {
        AxsLoadableFullWidthColumn(
            gap = 16.dp,
            blockModifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            heightDp = {
                listOf(112.dp, 112.dp)
            },
        )
    }

    /**
     * Each pair gives two dp sizes for one placeholder row, with rows 16dp apart.
     */
    internal val lambda_3: @Composable () -> Unit = {
        AxsLoadableColumn(
            gap = 16.dp,
            heightDp = {
                listOf(250.dp to 30.dp, 200.dp to 20.dp)
            },
        )
    }

    /**
     * RoundedCornerShape(50) rounds corners by 50 percent of the shorter side, so 48dp of height
     * gives 24dp radii and fully rounded ends.
     */
    internal val lambda_4: @Composable (Modifier) -> Unit = {
        AxsLoadablePlaceholder(
            widthDp = 100.dp,
            heightDp = 48.dp,
            modifier = it.clip(RoundedCornerShape(50)),
        )
    }

    internal val lambda_5: @Composable (Modifier) -> Unit = {
        AxsLoadablePlaceholder(
            widthDp = 100.dp,
            heightDp = 48.dp,
            modifier = it.clip(RoundedCornerShape(50)),
        )
    }

    /**
     * The two slots receive separate but identical placeholders, so both actions show the same
     * pill skeleton.
     */
    internal val lambda_6: @Composable () -> Unit = {
        ActionsScaffold(
            lambda_4,
            lambda_5,
        )
    }

    /**
     * A fresh MutableStateFlow is created on each composition, so this state never leaves Loading.
     */
    internal val lambda_7: @Composable () -> Unit = {
        UI(
            state = TransferClaimContract.State(
                currentTransferInfoFlow = MutableStateFlow(AxsLoadable.Loading()),
            ),
        )
    }

    /**
     * Shows the screen with transfer info already loaded as Expired.
     */
    internal val lambda_8: @Composable () -> Unit = {
        UI(
            state = TransferClaimContract.State(
                currentTransferInfoFlow = createLoadableFlow(TransferClaimContract.TransferInfo.Expired),
            ),
        )
    }
}
