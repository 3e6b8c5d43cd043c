package com.belrelia.android.app

import android.app.Application
import com.belrelia.android.AXSSdkOverrides
import com.belrelia.android.appModule
import com.belrelia.android.sdkOverrides
import com.belrelia.android.core.http.HttpModule
import com.belrelia.android.dagger.AndroidAppModule
import com.belrelia.android.push.PushModule
import com.belrelia.android.sdk.SdkModule
import com.belrelia.android.tickets.TicketsModule
import com.belrelia.sdk.AXSModuleBase
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.models.AXSMethodOfDelivery
import com.belrelia.sdk.core.modules.apiModule
import com.belrelia.sdk.form1099.AXSForm1099
import com.belrelia.sdk.proximity.AXSProximity
import com.belrelia.sdk.core.modules.contentModule
import com.belrelia.sdk.core.modules.deviceModule
import com.belrelia.sdk.core.modules.featureModule
import com.belrelia.sdk.core.modules.identityModule
import com.belrelia.sdk.core.modules.localesModule
import com.belrelia.sdk.core.modules.locationModule
import com.belrelia.sdk.core.modules.searchModule
import com.belrelia.sdk.core.modules.userModule
import com.belrelia.sdk.salesforce.cloudServiceModule
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.base.data.Services
import dagger.ObjectGraph
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

/**
 * The app's Application class, named in the manifest: starts Koin with the Android context and
 * the app's and the SDK's modules, sets up the SDK with its plugins, and gives the services
 * container its context.
 */
open class AXSApp : Application() {

    /**
     * The Dagger 1 graph that the older version's classes inject themselves from, built on first
     * use from the older modules that are in the build.
     */
    private val objectGraph: ObjectGraph by lazy {
        ObjectGraph.create(AndroidAppModule(this), HttpModule(), PushModule(), SdkModule(), TicketsModule())
    }

    override fun onCreate() {
        super.onCreate()
        Services.init(this)
        application = this
        // featureModule's flags (read by SDK fragment screens) come from the app's fixed features, as in the SDK's context (sdkOverrides).
        startKoin {
            androidContext(this@AXSApp)
            modules(listOf(cloudServiceModule, appModule, apiModule, deviceModule, localesModule, locationModule, contentModule, searchModule, identityModule, userModule, featureModule, sdkOverrides))
        }
        // The proximity plugin's modules: its log screen (AXSProximityLogActivity) reads their cache; AXSProximity.init
        // (monitoring) is left to the host's call.
        loadKoinModules(AXSProximity.modules)
        // The older layer's settings, which the SDK's ticket screens read: this app's tickets come as mobile ID and
        // e-tickets (the Tickets tab's Transferred and Shared tabs), and its fans sell and transfer them.
        AXSSDK.config = AXSSDK.Config(
            methodOfDeliverySupport = listOf(AXSMethodOfDelivery.AXSMobileId, AXSMethodOfDelivery.ETicket),
            axsMobileIdMarketPlaceEnabled = true,
        )
        AXSSdk.init(
            this,
            AXSSdk.Config(),
            listOf(AXSSdkUI(), AXSForm1099(), com.belrelia.sdk.tickets.AXSTickets(), com.belrelia.sdk.transfers.AXSTransferClaim(), com.belrelia.sdk.bank.AXSBankAccount(), com.belrelia.sdk.auth.legacy.AXSAuthLegacy(), com.belrelia.sdk.account.AXSAccount(), com.belrelia.sdk.resale.AXSResale(), AXSSdkOverrides()),
            modules = listOf(AXSModuleBase, com.belrelia.sdk.features.definitions, com.belrelia.sdk.migrations.definitions),
        )
    }

    /** Injects the older version's class [target] from the Dagger 1 graph. */
    fun inject(target: Any) {
        objectGraph.inject(target)
    }

    companion object {
        private lateinit var application: AXSApp

        /** The running application, for the older version's classes. */
        @JvmStatic
        fun getApplication(): AXSApp = application
    }
}
