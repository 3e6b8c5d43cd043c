package com.belrelia.sdk.tickets.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardScreen
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardViewModel
import com.belrelia.sdk.tickets.ui.order.sell.expiration.CustomExpirationDateScreen
import com.belrelia.sdk.tickets.ui.order.sell.expiration.CustomExpirationDateViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import java.util.Date

/**
 * The sell flow's graph ("sell", written from its callers: the listing's custom expiration date,
 * `navigation.sell.customExpirationDate`, and the flow's steps whose screens are in the sources): adding
 * a credit card for the region's payouts ([addCreditCard], where the graph starts, as the flow's main
 * screen that would lead there is not in the sources) and picking a listing's expiration date
 * ([customExpirationDate]: the current expiration, if any, up to the end of resale).
 */
open class SellNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "sell"

    /** The add card form for a region ([AXSRegionData], by its id; the current region without one). */
    val addCreditCard: AxsNavigationParameterizedScreen<AXSRegionData> = object : AxsNavigationParameterizedScreen<AXSRegionData>() {
        override val routePath: String = this@SellNavigation.route("card/add")
        override val queryArgs: List<String> = listOf(ARG_REGION)

        override fun formatRoute(route: String, args: AXSRegionData) = RouteData(route, ARG_REGION to args.regionId)

        @Composable
        override fun Show(arguments: Bundle?) {
            val region = arguments?.getString(ARG_REGION)?.let(AXSRegionData::fromRegionId) ?: AXSRegionData.current
            AddCreditCardScreen.Show(koinViewModel<AddCreditCardViewModel>(key = region.regionId) { parametersOf(region) })
        }
    }

    val customExpirationDate: AxsNavigationParameterizedScreen<ExpirationArgs> = object : AxsNavigationParameterizedScreen<ExpirationArgs>() {
        override val routePath: String = this@SellNavigation.route("expiration")
        override val queryArgs: List<String> = listOf(ARG_CURRENT, ARG_CURRENT_ZONE, ARG_MAX, ARG_MAX_ZONE)

        override fun formatRoute(route: String, args: ExpirationArgs) = RouteData(
            route,
            ARG_CURRENT to args.current?.date?.time?.toString(),
            ARG_CURRENT_ZONE to args.current?.timezoneId,
            ARG_MAX to args.max.date?.time?.toString(),
            ARG_MAX_ZONE to args.max.timezoneId,
        )

        @Composable
        override fun Show(arguments: Bundle?) {
            fun time(millis: String, zone: String) =
                AXSTime(arguments?.getString(millis)?.toLongOrNull()?.let { Date(it) }, arguments?.getString(zone))
            val current = time(ARG_CURRENT, ARG_CURRENT_ZONE)
            val max = time(ARG_MAX, ARG_MAX_ZONE)
            CustomExpirationDateScreen.Show(koinViewModel<CustomExpirationDateViewModel>(key = "${current.date?.time}/${max.date?.time}") { parametersOf(current, max) })
        }
    }

    override val startDestination: AxsNavigationTarget = addCreditCard

    override val targets: List<AxsNavigationTarget> = listOf(addCreditCard, customExpirationDate)

    private companion object {
        const val ARG_REGION = "region"
        const val ARG_CURRENT = "current"
        const val ARG_CURRENT_ZONE = "currentZone"
        const val ARG_MAX = "max"
        const val ARG_MAX_ZONE = "maxZone"
    }
}
