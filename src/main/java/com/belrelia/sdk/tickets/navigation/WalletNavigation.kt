/*
 * Builds a wallet navigation graph with one screen, the wallet explanation, which takes an
 * AXSOrder as its fixed parameter. Navigating with an order turns it into its uniqueOrderId,
 * stored under the orderId argument name. When shown, the screen reads that string back from the
 * bundle and passes it to Koin as the view model's parameter. The root holds a %s format
 * placeholder that nothing in this graph fills in.
 */
package com.belrelia.sdk.tickets.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.tickets.ui.order.wallet.WalletExplanationScreen
import com.belrelia.sdk.tickets.ui.order.wallet.WalletExplanationViewModel
import com.belrelia.sdk.ui.navigation.AxsFixedParameterScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Suppress("MemberVisibilityCanBePrivate")
class WalletNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {
    override val root: String = "%s/wallet"

    companion object {
        /**
         * This key is shared by argNames and the bundle lookup in Show. Both must use the same
         * name, or the order id arrives as null.
         */
        const val ARG_ORDER_ID = "orderId"
    }

    override val startDestination: AxsFixedParameterScreen<AXSOrder>
        get() = walletExplanation

    val walletExplanation = object : AxsFixedParameterScreen<AXSOrder>() {
        override val routeTemplate: String
            get() = this@WalletNavigation.route("")

        override val argNames: List<String> = listOf(ARG_ORDER_ID)

        // Values line up by position with argNames, so this single entry maps to ARG_ORDER_ID.
        override fun getParametersValues(arg: AXSOrder): List<String?> {
            return listOf(arg.uniqueOrderId)
        }

        @Composable
        override fun Show(bundle: Bundle?) {
            // A null bundle or a missing key gives null here, and that null is still handed to the
            // view model.
            val orderId = bundle?.getString(ARG_ORDER_ID)
            val model: WalletExplanationViewModel = koinViewModel(
                parameters = {
                    parametersOf(
                        orderId
                    )
                }
            )
            WalletExplanationScreen.Show(model)
        }
    }

    override val targets: List<AxsFixedParameterScreen<AXSOrder>>
        get() = listOf(walletExplanation)
}
