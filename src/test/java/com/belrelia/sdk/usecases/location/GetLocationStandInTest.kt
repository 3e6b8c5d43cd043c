package com.belrelia.sdk.usecases.location

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.api.ApiDelegate
import com.belrelia.sdk.core.api.HostResolver
import com.belrelia.sdk.core.base.AXSEnvironment
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.models.AXSDeviceInfo
import com.belrelia.sdk.repositories.impl.AxsApiDelegate
import com.belrelia.sdk.repositories.impl.location.LocationApi
import com.belrelia.sdk.repositories.impl.location.LocationApiRepository
import com.belrelia.sdk.usecases.user.auth.ObtainNewAccessToken
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile
import com.belrelia.stubs.server.StandInServer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The location use cases reach the stand-in back end through the SDK's repository and request code. */
@RunWith(AndroidJUnit4::class)
class GetLocationStandInTest {

    private val parent = object : ApiDelegate {
        override val clientSecret = "secret"
        override val clientId = "client"
        override val shortClientId = 1
        override val appId = "app"
        override val env = AXSEnvironment.PRODUCTION
        override val sdkToken = "sdk-token"
        override val regionId = "1"
        override fun getUrlProtectionToken(url: String): String? = null
        override val hostResolver get() = HostResolver(ApplicationProvider.getApplicationContext())
    }

    private val delegate = object : AxsApiDelegate(parent) {
        override val version = "1"
        override val identityToken = ""
        override val coreApiGatewayToken = ""
        override val partnerClientId = ""
        override val oAuthToken = ""
        override val transferTimeout = 0L
        override val orderHistoryTimeout = 0L
        override val forgetPasswordToken = ""
        override val userId: String? = null
        override val userAccessToken: AXSAccessToken? = null
        override val getCurrentUserProfile: GetCurrentUserProfile get() = error("unused")
        override val storeUserProfile: StoreUserProfile get() = error("unused")
        override val obtainNewAccessToken: ObtainNewAccessToken get() = error("unused")
        override val device: AXSDeviceInfo get() = error("unused")
        override val otpCookie: String? = null
        override val cacheManager: CacheManager get() = error("unused")
        override fun signOut() = Unit
    }

    @Test
    fun locationByIpAndByKeywordComeFromTheServer() {
        StandInServer.start().use { server ->
            HostResolver.baseUrl = server.baseUrl()
            try {
                val repository = LocationApiRepository(LocationApi(delegate, Gson()))
                runBlocking {
                    assertEquals("Austin", GetLocationByIP(repository)(GetLocationByIP.Request()).data!!.location.city)
                    val found = GetLocationsByKeyword(repository)(GetLocationsByKeyword.Request("Chicago")).data!!.locations
                    assertEquals(listOf("Chicago"), found.map { it.city })
                }
            } finally {
                HostResolver.baseUrl = null
            }
        }
    }
}
