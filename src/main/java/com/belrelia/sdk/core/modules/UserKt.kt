/*
 * Koin dependency module that registers the user-related use cases, the user API client and the
 * repository, cookie and parser implementations they depend on. Each get() call resolves one
 * constructor argument from the container by its expected type, so each needed type must be bound
 * in some loaded module. Definitions marked single are shared as one instance per container, while
 * factory ones are built anew on every request. Bindings are resolved lazily, on first request, so
 * their order within the block does not matter.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.api.deserializers.user.UserPreferenceResponseDeserializer
import com.belrelia.sdk.api.deserializers.user.UserProfileInfoSerializer
import com.belrelia.sdk.api.models.user.ProfileUpdateInfo
import com.belrelia.sdk.api.models.user.UserPreferenceResponse
import com.belrelia.sdk.core.buildApi
import com.belrelia.sdk.models.AXSCustomerInfo
import com.belrelia.sdk.repositories.impl.user.CustomerInfoDeserializer
import com.belrelia.sdk.repositories.impl.user.UserApi
import com.belrelia.sdk.repositories.impl.user.UserApiRepository
import com.belrelia.sdk.repositories.impl.user.UserAttributesParserImpl
import com.belrelia.sdk.repositories.impl.user.cookies.WebkitCookieProvider
import com.belrelia.sdk.repositories.user.UserAttributesParser
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.repositories.user.cookies.CookieProvider
import com.belrelia.sdk.usecases.user.auth.SignOut
import com.belrelia.sdk.usecases.user.flash.GenerateMobileIdUserQR
import com.belrelia.sdk.usecases.user.flash.GetDefaultFlashUser
import com.belrelia.sdk.usecases.user.flash.GetFlashUsersWithSalesBalances
import com.belrelia.sdk.usecases.user.flash.IsFlashAccountVerified
import com.belrelia.sdk.usecases.user.flash.ReloadFlashAccounts
import com.belrelia.sdk.usecases.user.profile.ChangePassword
import com.belrelia.sdk.usecases.user.profile.CreateNewPassword
import com.belrelia.sdk.usecases.user.profile.CreateUserProfileImage
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.GetCustomersInfo
import com.belrelia.sdk.usecases.user.profile.GetRecentTransferredContactList
import com.belrelia.sdk.usecases.user.profile.IsUserAuthorized
import com.belrelia.sdk.usecases.user.profile.ReloadCustomersInfo
import com.belrelia.sdk.usecases.user.profile.ReloadUserProfile
import com.belrelia.sdk.usecases.user.profile.SaveUserProfile
import com.belrelia.sdk.usecases.user.profile.form1099.Get1099Status
import com.belrelia.sdk.usecases.user.profile.form1099.GetStored1099FormData
import com.belrelia.sdk.usecases.user.profile.form1099.Is1099FormApplicableForRegion
import com.belrelia.sdk.usecases.user.profile.form1099.Is1099FormRequired
import com.belrelia.sdk.usecases.user.profile.form1099.Mark1099TooltipAsShown
import com.belrelia.sdk.usecases.user.social.facebook.ConnectFacebook
import com.belrelia.sdk.usecases.user.social.facebook.DisconnectFacebook
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Must be included in the module list given at Koin startup, or any lookup of these types fails.
 */
val userModule = module {
    single { IsUserAuthorized(get()) }
    single { GetCurrentUserProfile(get()) }
    single { Get1099Status(get(), get(), get(), get()) }
    single { Is1099FormRequired(get(), get()) }
    single { GetStored1099FormData(get(), get()) }
    single { Is1099FormApplicableForRegion() }
    single { Mark1099TooltipAsShown(get()) }
    single { ReloadUserProfile(get(), get(), get()) }
    factory { SaveUserProfile(get(), get(), get()) }
    // androidContext() works only when the Android context was registered at Koin startup.
    factory { CreateUserProfileImage(androidContext(), get()) }
    factory { ChangePassword(get(), get()) }
    factory { CreateNewPassword(get(), get()) }
    factory { GetRecentTransferredContactList(get(), get()) }
    factory { ReloadFlashAccounts(get(), get(), get(), get()) }
    factory { IsFlashAccountVerified(get(), get()) }
    factory { GetDefaultFlashUser(get()) }
    factory { GenerateMobileIdUserQR(get(), get(), get()) }
    factory { ConnectFacebook(get(), get()) }
    factory { DisconnectFacebook(get(), get()) }
    factory { GetFlashUsersWithSalesBalances(get()) }
    factory { GetCustomersInfo(get(), get()) }
    factory { ReloadCustomersInfo(get(), get(), get()) }
    factory { SignOut(get(), get()) }

    single {
        // One shared UserApi client whose builder registers custom adapters for three model types.
        buildApi(::UserApi) {
            registerTypeAdapter(UserPreferenceResponse::class.java, UserPreferenceResponseDeserializer())
            // ProfileUpdateInfo gets a serializer rather than a deserializer, so it shapes
            // outgoing data.
            registerTypeAdapter(ProfileUpdateInfo::class.java, UserProfileInfoSerializer())
            registerTypeAdapter(AXSCustomerInfo::class.java, CustomerInfoDeserializer())
        }
    }
    // Consumers asking for UserRepository receive this one shared UserApiRepository.
    single<UserRepository> { UserApiRepository(get(), get()) }
    // Bound to their interfaces and rebuilt per request, so callers depend only on the
    // abstractions.
    factory<CookieProvider> { WebkitCookieProvider() }
    factory<UserAttributesParser> { UserAttributesParserImpl() }
}
