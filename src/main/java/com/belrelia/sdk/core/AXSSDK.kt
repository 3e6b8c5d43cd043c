package com.belrelia.sdk.core

import com.belrelia.sdk.core.api.AxsApiDelegate
import com.belrelia.sdk.core.base.AXSEnvironment
import com.belrelia.sdk.models.AXSMethodOfDelivery
import com.belrelia.sdk.models.AXSSocialLoginOption
import org.koin.core.context.GlobalContext

/**
 * The older SDK layer's entry, which the fragment screens and the older managers call: its settings,
 * the API delegate and the version. Its cache, locales and repositories (user, identity, barcode,
 * notifications) are in AXSSDKModules.kt, which waits for the older core/api layer.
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

    @JvmStatic
    fun getVersion(): String = BuildConfig.VERSION_NAME
}
