package com.belrelia.sdk.auth

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.HostProvider
import com.belrelia.sdk.api.AXSApiType
import com.belrelia.sdk.api.ApiDelegate
import com.belrelia.sdk.api.CoreApiDelegate
import com.belrelia.sdk.auth.api.ApiAuthenticator
import com.belrelia.sdk.auth.api.authentication.AuthenticatorProvider
import com.belrelia.sdk.auth.api.authentication.LegacyTokenAuthenticator
import com.belrelia.sdk.auth.api.authentication.WebLoginAuthenticator
import com.belrelia.sdk.auth.managers.UserInteractorImpl
import com.belrelia.sdk.auth.api.ProtectedActionHandler
import com.belrelia.sdk.auth.api.AuthRepository
import com.belrelia.sdk.api.JsonParser
import com.belrelia.sdk.auth.api.token.AccessTokenDeserializer
import com.belrelia.sdk.auth.api.token.RefreshTokenApi
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.google.gson.GsonBuilder
import com.belrelia.sdk.auth.api.token.RefreshTokenRepository
import com.belrelia.sdk.auth.legacy.analytics.AuthAnalytics
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.auth.managers.FlashAccountsManager
import com.belrelia.sdk.auth.managers.PlusIDManager
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.config.ClientConfigManager
import com.belrelia.sdk.config.FixedClientConfigManager
import com.belrelia.sdk.identity.managers.IdentityManager
import com.belrelia.sdk.regions.managers.CachedRegionsManager
import com.belrelia.sdk.regions.managers.RegionsManager
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.cache.SDKCacheManager
import com.belrelia.sdk.ui.AXSSdkUI
import com.belrelia.sdk.ui.AxsSdkUIPlugin
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.auth.managers.WebLoginManager
import com.belrelia.sdk.auth.navigation.AuthNavigation
import com.belrelia.sdk.auth.navigation.OtpNavigation
import com.belrelia.sdk.auth.ui.login.LogInViewModel
import com.belrelia.sdk.auth.ui.login.password.ForgotPasswordViewModel
import com.belrelia.sdk.auth.navigation.OtpArgs
import com.belrelia.sdk.auth.ui.mfa.email.UnverifiedEmailViewModel
import com.belrelia.sdk.auth.ui.mfa.email.entry.UnverifiedEmailEntryViewModel
import com.belrelia.sdk.auth.ui.mfa.otp.auth.OtpAuthViewModel
import com.belrelia.sdk.auth.ui.mfa.otp.entry.OtpViewModel
import com.belrelia.sdk.auth.ui.mfa.password.NewPasswordViewModel
import org.koin.core.module.dsl.viewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import androidx.work.WorkManager
import com.belrelia.sdk.auth.managers.MfaManager
import com.belrelia.sdk.auth.state.AuthStateManager
import com.belrelia.sdk.auth.ui.mfa.otp.ProtectedActionStateManager
import com.belrelia.sdk.background.schedulers.LinkIdentityScheduler
import org.koin.core.context.GlobalContext
import com.belrelia.sdk.auth.legacy.ui.partner.PartnerLogInViewModel
import com.belrelia.sdk.auth.providers.EmailDomainProvider
import com.belrelia.sdk.auth.ui.AuthEntryViewModel
import com.belrelia.sdk.auth.ui.login.social.SocialData
import com.belrelia.sdk.auth.ui.login.social.apple.AppleDataProvider
import com.belrelia.sdk.auth.ui.login.social.apple.AppleSignInViewModel
import com.belrelia.sdk.auth.ui.mfa.otp.gate.OtpGateViewModel
import com.belrelia.sdk.auth.ui.plusid.PlusIdDetailsViewModel
import com.belrelia.sdk.auth.ui.signup.SignUpViewModel
import com.belrelia.sdk.auth.ui.signup.gdpr.GDPRAgreementViewModel
import com.belrelia.sdk.auth.ui.verify.VerifyAccountViewModel
import com.belrelia.sdk.models.AXSOtpType

/**
 * The auth plugin's bindings that the plugins depending on it read: the signed-in user's profile,
 * kept in the SDK's cache (the one that the SDK's sign-in screens store it in), and the
 * authorization of their requests; and its auth manager (sign-in, sign-up, passwords, token
 * refresh) with the calls and managers it needs. The client configuration turns on no feature
 * (OTP sign-in off).
 */
internal val auth = module {
    single<CacheManager> { SDKCacheManager(androidContext()) }
    single { ProfileManager(get()) }
    // The plugins' requests renew the user's token on a 401 (U11), as the web login setting chooses.
    single { ApiAuthenticator(get(), AuthenticatorProvider(get(), LegacyTokenAuthenticator(UserInteractorImpl(get(), get())), WebLoginAuthenticator())) }
    single<ApiDelegate> { CoreApiDelegate() }
    single { AuthRepository(get(), get<HostProvider>().getHost(AXSApiType.Login), get(), get<HostProvider>().getHost(AXSApiType.Identity)) }
    // The token answer (access_token, refresh_token) is read by AccessTokenDeserializer, as the SDK's core layer reads it.
    single {
        val parser = JsonParser(GsonBuilder().registerTypeAdapter(AXSAccessToken::class.java, AccessTokenDeserializer()).create())
        RefreshTokenRepository(RefreshTokenApi(get(), get<HostProvider>().getHost(AXSApiType.Login), parser))
    }
    single<ClientConfigManager> { FixedClientConfigManager() }
    single<RegionsManager> { CachedRegionsManager(get()) }
    single { IdentityManager() }
    single { FlashAccountsManager() }
    single { AuthAnalytics(get()) }
    single { AuthManager(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single { PlusIDManager(get(), get()) }
    single { AXSAuthConfig() }
    single { WebLoginManager(get(), get(), get()) }
    single { AxsAuthProvider(get()) }
    // The OTP and verification e-mail calls go through the host's auth repository (the app's Koin, appModule).
    single { MfaManager(GlobalContext.get().get()) }
    single { ProtectedActionStateManager(get(), get()) }
    single { ProtectedActionHandler() }
    single { LinkIdentityScheduler(WorkManager.getInstance(androidContext())) }
    // The sign-in state (requirements after sign-in, finishing it); the identity is linked again after a day.
    single { AuthStateManager(get(), get(), get<ProtectedActionStateManager>(), get(), get(), get(), get(), get(), identityLinkPeriod = 24 * 60 * 60 * 1000L) }
    viewModel { LogInViewModel(get(), get()) }
    viewModel { ForgotPasswordViewModel(get(), get(), get()) }
    // The sign-in's steps (the auth graph's mfa): new password, e-mail verification, OTP.
    viewModel { NewPasswordViewModel(get(), get(), get()) }
    viewModel { UnverifiedEmailEntryViewModel(get(), get()) }
    viewModel { (token: String?, loginHash: String?, forDeviceRecognition: Boolean) ->
        UnverifiedEmailViewModel(token, loginHash, forDeviceRecognition, get(), get(), get(), get(), get())
    }
    viewModel { OtpAuthViewModel(get(), get(), get()) }
    viewModel { (args: OtpArgs) -> OtpViewModel(args, get(), get()) }
    viewModel { (type: AXSOtpType, allowPhoneEditing: Boolean) ->
        OtpGateViewModel(type, allowPhoneEditing, get(), get(), get<ProtectedActionStateManager>(), get())
    }
    // The auth entry (with the sign-up target, the legacy plugin's sign-up entry) and the screens of the sign-in's
    // other steps; the Apple sign-in page's client and redirects are those of the SDK's environment.
    viewModel { params -> AuthEntryViewModel(params.getOrNull(), get(), get(), get(), get(), get()) }
    viewModel { SignUpViewModel(EmailDomainProvider(androidContext()), get(), get(), get(), get()) }
    viewModel { GDPRAgreementViewModel(get(), get(), get()) }
    viewModel { VerifyAccountViewModel(get(), get()) }
    viewModel { PlusIdDetailsViewModel(get(), get()) }
    viewModel { PartnerLogInViewModel(get(), get()) }
    single<AppleDataProvider> {
        object : AppleDataProvider {
            override val data = SocialData.getApple(androidContext(), get<AXSSdk.Config>().environment)
        }
    }
    viewModel { AppleSignInViewModel(get(), get()) }
}

/**
 * The auth plugin, a dependency of the plugins that call the back end for the signed-in user
 * (AXSForm1099, AXSFanAccount).
 */
class AXSAuth : AxsSdkUIPlugin(auth) {

    /** Its screens send messages through the SDK UI plugin's message queue. */
    override val dependencies: List<AxsSdkUIPlugin>
        get() = listOf(AXSSdkUI())

    val navigation = AuthNavigation()

    /**
     * The plugin's sign-in graph (the log-in screen); the app signs in through the SDK's fragment
     * screens (axs_auth).
     */
    override val entryPoint: AxsNavigationGraph = navigation

    inner class UI {
        /** The log-in screen, also shown in place of the screens for signed-in users (Authorized). */
        val login: AxsNavigationScreen = navigation.logIn
        /** The log-in screen that a transfer claim shows to a user not signed in. */
        val loginForClaim: AxsNavigationScreen = navigation.logInForClaim
        /** The OTP steps: the code entry of a protected action (the sales balance transfer) among them. */
        val otp: OtpNavigation = navigation.mfa.otp
    }

    val ui = UI()

    /** Whether a user is signed in (a profile is stored). */
    fun isAuthorized(): Boolean = koinProvider().get<ProfileManager>().profile != null
}

val AXSSdk.auth: AXSAuth
    get() = getPlugin()

@JvmName("authPlugin")
fun AXSSdk.getAuth(): AXSAuth = auth
