/*
 * Holds the older layer's cache and repositories as lazily built holders that refer to one
 * another. Each repository receives its dependencies as lambdas that read the other holders only
 * when called, which is how user and auth, or user and tickets, can name each other. Koin must be
 * started before any member is first touched, because the context and the API delegate are read
 * from the global Koin context at that moment. The extension properties at the end expose four of
 * the repositories on AXSSDK.
 */
package com.belrelia.sdk.core

import android.content.Context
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
import com.belrelia.sdk.core.AXSSDK.apiDelegate
import com.belrelia.sdk.core.cache.CacheManager
import com.belrelia.sdk.core.managers.DeviceManager
import com.belrelia.sdk.core.managers.locale.LocalesApi
import com.belrelia.sdk.core.managers.locale.LocalesRepository
import org.koin.core.context.GlobalContext
import com.belrelia.sdk.core.AXSSDK.config

/*
 * The older SDK layer's parts that AXSSDK hands out: its cache and locales, and the user, identity,
 * barcode and notification repositories, each built on first use with the Android context and the
 * API delegate of the app's Koin context. They wait for the older core/api layer; once it builds,
 * they go back into AXSSDK, whose callers reach them as its members (AXSSDK.user, AXSSDK.getUser()).
 */
private val context: Context get() = GlobalContext.get().get()

internal object AXSSDKModules {
        object Managers {
            /**
             * One CacheManager per process; identity, user, bank and tickets all reach this same
             * instance through { Managers.cache }.
             */
            val cache by lazy { CacheManager(context) }
        }

        object Repositories {
            val locales by lazy { LocalesRepository { LocalesApi() } }
            val identity by lazy {
                // config is read through a lambda, so each call sees the current value of
                // AXSSDK.config, including one assigned after this repository was built.
                IdentityRepository({ IdentityApi(apiDelegate) }, { Managers.cache }, { DeviceManager.getInstance() }, { config })
            }
            /**
             * The explicit type is required: user's initializer mentions auth and tickets, whose
             * initializers mention user, and Kotlin cannot infer a property type that depends on
             * itself.
             */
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
            /**
             * A single CookieManager, shared by every repository that is handed { cookies }.
             */
            val cookies by lazy { CookieManager() }
            val barcode by lazy { BarcodeRepository({ user }, { config }) }
            val notifications by lazy {
                NotificationsRepository({ NotificationsApi(apiDelegate) }, { user }, { identity }, { config })
            }
        }
}

/**
 * Each getter reads the lazy holder, so the first access builds the repository and every later
 * access returns that same instance.
 */
val AXSSDK.user: UserRepository get() = AXSSDKModules.Repositories.user

val AXSSDK.identity: IdentityRepository get() = AXSSDKModules.Repositories.identity

internal val AXSSDK.barcode: BarcodeRepository get() = AXSSDKModules.Repositories.barcode

val AXSSDK.notifications: NotificationsRepository get() = AXSSDKModules.Repositories.notifications

