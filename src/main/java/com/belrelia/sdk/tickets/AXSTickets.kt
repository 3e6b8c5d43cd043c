package com.belrelia.sdk.tickets

import android.app.PendingIntent
import android.content.Intent
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.HostProvider
import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.AXSAuth
import com.belrelia.sdk.auth.providers.SignOutTracker
import com.belrelia.sdk.core.utils.LogUtils
import com.belrelia.sdk.managers.VersionProvider
import com.belrelia.sdk.migrations.Migration
import com.belrelia.sdk.notifications.managers.NotificationPermissionManager
import com.belrelia.sdk.shared.models.AXSEvent
import com.belrelia.sdk.shared.models.AXSOfferListing
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSTicket
import com.belrelia.sdk.shared.models.AXSTicketTransfer
import com.belrelia.sdk.shared.models.AXSVenue
import com.belrelia.sdk.tickets.api.claim.TransferClaimApi
import com.belrelia.sdk.tickets.api.claim.TransferClaimRepository
import com.belrelia.sdk.tickets.api.claim.TransferPendingClaimApiDeserializer
import com.belrelia.sdk.tickets.api.history.EventDeserializer
import com.belrelia.sdk.tickets.api.history.ListingDeserializer
import com.belrelia.sdk.tickets.api.history.OrderDeserializer
import com.belrelia.sdk.tickets.api.history.OrderHistoryDeserializer
import com.belrelia.sdk.tickets.api.history.OrderHistoryRepository
import com.belrelia.sdk.tickets.api.history.PurchasedOrderDeserializer
import com.belrelia.sdk.tickets.api.history.TicketDeserializer
import com.belrelia.sdk.tickets.api.history.TransferRecipientDeserializer
import com.belrelia.sdk.tickets.api.history.VenueDeserializer
import com.belrelia.sdk.tickets.api.history.users.OrderHistoryApi
import com.belrelia.sdk.tickets.cache.CacheManager
import com.belrelia.sdk.tickets.managers.DayOfEventManager
import com.belrelia.sdk.tickets.managers.OrdersManager
import com.belrelia.sdk.tickets.managers.TransferClaimManager
import com.belrelia.sdk.tickets.migrations.Migration_6_0
import com.belrelia.sdk.tickets.migrations.Migration_6_4
import com.belrelia.sdk.tickets.models.AXSOrderHistory
import com.belrelia.sdk.tickets.notifications.schedulers.DayOfEventNotificationScheduler
import com.belrelia.sdk.tickets.notifications.schedulers.SdkDayOfEventNotificationScheduler
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import com.belrelia.sdk.tickets.models.PurchasedOrderHistory
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.transfers.getTransferClaim
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.core.module.dsl.viewModel
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.shared.models.AXSTime
import com.belrelia.sdk.tickets.managers.GeoManager
import com.belrelia.sdk.tickets.navigation.TicketsNavigation
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardUIManager
import com.belrelia.sdk.tickets.ui.order.sell.addcard.AddCreditCardViewModel
import com.belrelia.sdk.tickets.ui.order.sell.expiration.CustomExpirationDateViewModel
import com.belrelia.sdk.ui.providers.HomeLocationStubProvider

/**
 * The client settings that the plugins' APIs send (as the SDK's core delegate, SdkApiDelegate): the
 * credentials are the host app's, none are configured here.
 */
internal class PluginApiDelegate(override val version: String) : ApiDelegate {
    override val clientId = ""
    override val clientSecret = ""
    override val shortClientId = 0
    override val axsAppId = ""
    override val sdkToken = ""
    override val identityToken = ""
    override val orderHistoryTimeout = 0L
    override val logRocketInterceptor: Interceptor? = null
    override fun notifyIpBlocked(url: String) {
        LogUtils.fe("ApiDelegate", "The server refused $url")
    }
}

/**
 * The tickets plugin's bindings: the order history (read from the Users host with the order history
 * deserializers, kept in the plugin's cache), the transfer claims and the cache migrations of the
 * order history.
 */
internal val ticketsModule = module {
    single<ApiDelegate> { PluginApiDelegate(get<VersionProvider>().sdkVersion) }
    single { CacheManager(get()) } bind SignOutTracker::class
    single {
        val context = androidContext()
        val gson = GsonBuilder()
            .registerTypeAdapter(AXSOrderHistory::class.java, OrderHistoryDeserializer())
            .registerTypeAdapter(AXSOrder::class.java, OrderDeserializer { context.getString(it) })
            .registerTypeAdapter(AXSTicket::class.java, TicketDeserializer())
            .registerTypeAdapter(AXSVenue::class.java, VenueDeserializer())
            .registerTypeAdapter(AXSEvent::class.java, EventDeserializer())
            .registerTypeAdapter(AXSTicketTransfer::class.java, TransferRecipientDeserializer())
            .registerTypeAdapter(AXSOfferListing::class.java, ListingDeserializer())
            .registerTypeAdapter(PurchasedOrderHistory::class.java, PurchasedOrderDeserializer())
            .create()
        OrderHistoryApi(get(), get<HostProvider>().getHost(AXSApiType.Users), get(), JsonParser(gson))
    }
    single { OrderHistoryRepository(get(), get()) }
    single { OrdersManager(get(), get()) }
    single {
        val gson = GsonBuilder()
            .registerTypeAdapter(AXSPendingTransferClaim::class.java, TransferPendingClaimApiDeserializer())
            .create()
        TransferClaimApi(get(), get<HostProvider>().getHost(AXSApiType.Dotcom), get(), JsonParser(gson))
    }
    single { TransferClaimRepository(get(), get()) }
    single { TransferClaimManager(get(), get()) }
    single { DayOfEventManager(get(), get(), get()) }
    single { NotificationPermissionManager(androidContext()) }
    single<DayOfEventNotificationScheduler> {
        val context = androidContext()
        // The day-of-event notification opens the host app at its launcher screen.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        SdkDayOfEventNotificationScheduler(
            context, get(), get(), get(), get(),
            PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE),
        )
    }
    factory { Migration_6_0(get()) } bind Migration::class
    factory { Migration_6_4(get()) } bind Migration::class
    // The sell flow's steps (TicketsNavigation.sell): a card added for a region's payouts (B2, the bank plugin's), with
    // its billing country and state (the home location, which no screen in the sources sets, preselects the state);
    // a listing's custom expiration date between its current one and the end of resale.
    factory { AddCreditCardUIManager(GeoManager(androidContext()), get(), HomeLocationStubProvider()) }
    viewModel { (region: AXSRegionData) -> AddCreditCardViewModel(region, get(), get(), get()) }
    viewModel { (selection: AXSTime, endOfResale: AXSTime) -> CustomExpirationDateViewModel(selection, endOfResale, get(), get()) }
}

/**
 * The tickets plugin: the user's orders ([orders]) and the transfer claims that its claim screen makes.
 */
class AXSTickets : AxsSdkUIPlugin(ticketsModule) {

    override val dependencies: List<AxsSdkUIPlugin> = listOf(AXSSdkUI(), AXSAuth())

    /**
     * The plugin's own graph (TicketsNavigation, with the Compose your-events, order details and
     * claim screens) is not in the build: TicketsNavigation and most of its screens are not in the
     * sources, and the claim screen waits for the auth plugin's Authorized view.
     */
    override val entryPoint: AxsNavigationGraph
        get() = error("AXSTickets' graph is not in the build")

    val orders: OrdersManager
        get() = koinProvider().get()

    /** The plugin's graph as far as its screens are in the sources: the sell flow's steps. */
    val navigation = TicketsNavigation()

    inner class UI {
        /** The claim screen of a claim link, the transfer claim plugin's (AXSSdk.getTransferClaim()). */
        val transferClaim: AxsNavigationParameterizedScreen<String>
            get() = AXSSdk.getTransferClaim().ui.transferClaim
    }

    val ui = UI()

    override suspend fun init(scope: CoroutineScope) {
        super.init(scope)
        // The day-of-event notification follows the order history and the notification permission from
        // the SDK's start.
        koinProvider().get<DayOfEventNotificationScheduler>().init()
    }
}

val AXSSdk.tickets: AXSTickets
    get() = getPlugin()

@JvmName("ticketsPlugin")
fun AXSSdk.getTickets(): AXSTickets = tickets
