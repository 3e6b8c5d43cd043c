package com.belrelia.sdk.core

import android.content.Context
import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.api.barcode.BarcodeRepository
import com.belrelia.sdk.core.api.identity.IdentityApi
import com.belrelia.sdk.core.api.identity.IdentityRepository
import com.belrelia.sdk.core.api.notifications.NotificationsApi
import com.belrelia.sdk.core.api.notifications.NotificationsRepository
import com.belrelia.sdk.core.api.user.CookieManager
import com.belrelia.sdk.core.api.user.UserApi
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.api.user.auth.AuthApi
import com.belrelia.sdk.core.api.user.auth.AuthRepository
import com.belrelia.sdk.core.api.user.bank.UserBankAccountApi
import com.belrelia.sdk.core.api.user.bank.UserBankAccountRepository
import com.belrelia.sdk.core.api.user.tickets.ListingApi
import com.belrelia.sdk.core.api.user.tickets.OrderHistoryApi
import com.belrelia.sdk.core.api.user.tickets.TicketsApi
import com.belrelia.sdk.core.api.user.tickets.TicketsConversionApi
import com.belrelia.sdk.core.api.user.tickets.TicketsRepository
import com.belrelia.sdk.core.base.AXSEnvironment
import com.belrelia.sdk.core.cache.CacheManager
import com.belrelia.sdk.core.managers.DeviceManager
import com.belrelia.sdk.core.managers.locale.LocalesApi
import com.belrelia.sdk.core.managers.locale.LocalesRepository
import com.belrelia.sdk.models.AXSMethodOfDelivery
import com.belrelia.sdk.models.AXSSocialLoginOption
import org.koin.core.context.GlobalContext

/**
 * The older SDK layer's entry, which the fragment screens and the older managers call: its settings,
 * its cache and locales, and the user, identity, barcode and notification repositories. Each part is
 * built on first use, with the Android context and the API delegate of the app's Koin context.
 */
object AXSSDK {

    /** The older layer's settings; the fragment screens read them. */
    data class Config(
        val environment: AXSEnvironment = AXSEnvironment.PRODUCTION,
        val shortClientId: Int = 0,
        val axsLogoVisible: Boolean = true,
        val socialLoginOption: List<AXSSocialLoginOption> = emptyList(),
        val enableFlashSeatsMarketPlace: Boolean = false,
        val methodOfDeliverySupport: List<AXSMethodOfDelivery> = emptyList(),
        val fanclubMembershipEnabled: Boolean = false,
        val axsMobileIdMarketPlaceEnabled: Boolean = false,
    )

    @JvmStatic
    var config = Config()

    /** The API delegate that the app's Koin context binds (the newer layer's, which is also this layer's). */
    @JvmStatic
    val apiDelegate: AxsApiDelegate
        get() = GlobalContext.get().get<com.belrelia.sdk.repositories.impl.AxsApiDelegate>()

    private val context: Context get() = GlobalContext.get().get()

    internal object Modules {
        object Managers {
            val cache by lazy { CacheManager(context) }
        }

        object Repositories {
            val locales by lazy { LocalesRepository { LocalesApi() } }
            val identity by lazy {
                IdentityRepository({ IdentityApi(apiDelegate) }, { Managers.cache }, { DeviceManager.getInstance() }, { config })
            }
            val user: UserRepository by lazy {
                UserRepository(
                    { auth }, { bank }, { identity }, { tickets }, { locales },
                    { UserApi(apiDelegate) }, { Managers.cache }, { cookies },
                )
            }
            val auth by lazy { AuthRepository({ AuthApi(apiDelegate) }, { user }, { locales }, { identity }) }
            val bank by lazy { UserBankAccountRepository({ UserBankAccountApi(apiDelegate) }, { Managers.cache }) }
            val tickets by lazy {
                TicketsRepository(
                    { user }, { Managers.cache }, { OrderHistoryApi(apiDelegate) }, { TicketsApi(apiDelegate) },
                    { ListingApi(apiDelegate) }, { TicketsConversionApi(apiDelegate) },
                )
            }
            val cookies by lazy { CookieManager() }
            val barcode by lazy { BarcodeRepository({ user }, { config }) }
            val notifications by lazy {
                NotificationsRepository({ NotificationsApi(apiDelegate) }, { user }, { identity }, { config })
            }
        }
    }

    @JvmStatic
    val user: UserRepository get() = Modules.Repositories.user

    @JvmStatic
    val identity: IdentityRepository get() = Modules.Repositories.identity

    @JvmStatic
    internal val barcode: BarcodeRepository get() = Modules.Repositories.barcode

    @JvmStatic
    val notifications: NotificationsRepository get() = Modules.Repositories.notifications

    @JvmStatic
    fun getVersion(): String = BuildConfig.VERSION_NAME
}
