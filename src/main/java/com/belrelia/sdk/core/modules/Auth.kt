/*
 * Registers the authentication graph with Koin. The use cases are factories, so every injection
 * builds a new instance, and nothing stored in one of them carries over to the next caller.
 * AuthFlow, the three API clients and the two repositories are singles instead. Each of those is
 * created on first request and then reused by everything resolved from the same Koin container.
 */
package com.belrelia.sdk.core.modules

import com.belrelia.sdk.repositories.impl.token.RefreshTokenApi
import com.belrelia.sdk.repositories.impl.user.auth.AuthApi
import com.belrelia.sdk.repositories.impl.user.auth.PlusIdApi
import com.belrelia.sdk.repositories.token.AccessTokenRepository
import com.belrelia.sdk.repositories.user.auth.AuthRepository
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.auth.ConfirmedPartnerSignIn
import com.belrelia.sdk.usecases.user.auth.FinishAuthProcess
import com.belrelia.sdk.usecases.user.auth.GetAccountValidationStatus
import com.belrelia.sdk.usecases.user.auth.IsUserMigrationRequired
import com.belrelia.sdk.usecases.user.auth.ObtainNewAccessToken
import com.belrelia.sdk.usecases.user.auth.ParseAccessToken
import com.belrelia.sdk.usecases.user.auth.ParseOAuth
import com.belrelia.sdk.usecases.user.auth.ProcessAuthResponseStatus
import com.belrelia.sdk.usecases.user.auth.RemoveRequirement
import com.belrelia.sdk.usecases.user.auth.SaveMarketingConsent
import com.belrelia.sdk.usecases.user.auth.SendMigrateEmail
import com.belrelia.sdk.usecases.user.auth.SendResetPasswordEmail
import com.belrelia.sdk.usecases.user.auth.SendVerificationEmail
import com.belrelia.sdk.usecases.user.auth.SetNewPassword
import com.belrelia.sdk.usecases.user.auth.SignIn
import com.belrelia.sdk.usecases.user.auth.SignUp
import com.belrelia.sdk.usecases.user.auth.UpdateAccountMigrationRequirement
import com.belrelia.sdk.usecases.user.auth.otp.RequestOtp
import com.belrelia.sdk.usecases.user.auth.otp.SubmitVerificationCode
import com.belrelia.sdk.usecases.user.auth.response.AddMfaRequirements
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthFailedStatus
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthMigrationRequiredStatus
import com.belrelia.sdk.usecases.user.auth.response.ProcessAuthSuccessStatus
import com.belrelia.sdk.usecases.user.auth.social.SignInWithApple
import com.belrelia.sdk.usecases.user.auth.social.SignInWithBlizzard
import com.belrelia.sdk.usecases.user.auth.social.SignInWithFacebook
import com.belrelia.sdk.usecases.user.auth.social.SignInWithSocial
import com.belrelia.sdk.usecases.user.auth.social.plusid.CheckPlusIdStatus
import com.belrelia.sdk.usecases.user.auth.social.plusid.FillPlusIdDetails
import com.belrelia.sdk.usecases.user.cookies.ClearCookie
import com.belrelia.sdk.usecases.user.cookies.SaveTokenToCookie
import com.belrelia.sdk.usecases.user.flash.DoesUserHaveFlashAccountInCurrentRegion
import com.belrelia.sdk.usecases.user.flash.LoadFlashAccounts
import com.belrelia.sdk.usecases.user.flash.UpdateProfileWithFlashUsers
import com.belrelia.sdk.usecases.user.profile.LoadUserProfile
import com.belrelia.sdk.usecases.user.profile.ParseProfileResponse
import com.belrelia.sdk.usecases.user.profile.StoreUserProfile

import org.koin.dsl.module

/**
 * Koin resolves these definitions lazily when something requests them, so their order here does
 * not matter. The *Definition and *Factory objects beside this file build their classes with
 * their dependencies from the scope.
 */
val authModule = module{
    // A factory lambda runs again on every get or inject. Objects built here must not be relied on
    // to keep state between callers.
    factory { SendResetPasswordEmail() }
    // AuthFlow is the only use case-level single. Any state it holds is shared by every class that
    // resolves it. Turning it into a factory would give each consumer a separate copy.
    single { AuthFlow() }
    // The named object goes in as the definition in place of an inline lambda. Koin calls it with
    // the resolving scope and its parameters, and whatever it returns becomes the instance.
    // Objects ending in Factory and in Definition are passed the same way.
    factory(definition = SendMigrateEmailFactory)
    factory(definition = ObtainNewAccessTokenDefinition)
    factory(definition = SignInDefinition)
    factory(definition = ConfirmedPartnerSignInDefinition)
    // These classes are built with no constructor arguments. Whatever they depend on does not come
    // through this module's definition.
    factory { SignUp() }
    factory { SignInWithFacebook() }
    factory { SignInWithBlizzard() }
    factory { SignInWithApple() }
    factory { SignInWithSocial() }
    factory { IsUserMigrationRequired() }
    factory { SetNewPassword() }
    factory { SaveMarketingConsent() }
    factory { SendVerificationEmail() }
    factory { GetAccountValidationStatus() }
    factory { UpdateAccountMigrationRequirement() }
    factory { RemoveRequirement() }
    // ProcessAuthResponseStatus and the success and migration-required handlers are built
    // directly. The failed-status handler and the MFA requirement step come from definition
    // objects, so only those two can receive scope dependencies here.
    factory { ProcessAuthResponseStatus() }
    factory { ProcessAuthSuccessStatus() }
    factory { ProcessAuthMigrationRequiredStatus() }
    factory(definition = ProcessAuthFailedStatusFactory)
    factory(definition = AddMfaRequirementsFactory)
    factory(definition = ParseAccessTokenFactory)
    factory(definition = ParseOAuthFactory)
    factory(definition = FinishAuthProcessFactory)
    factory(definition = SaveTokenToCookieFactory)
    factory(definition = ClearCookieFactory)
    factory(definition = LoadFlashAccountsFactory)
    factory(definition = DoesUserHaveFlashAccountInCurrentRegionFactory)
    factory(definition = UpdateProfileWithFlashUsersFactory)
    factory(definition = LoadUserProfileFactory)
    factory(definition = StoreUserProfileFactory)
    factory(definition = ParseProfileResponseFactory)
    factory(definition = RequestOtpFactory)
    factory(definition = SubmitVerificationCodeDefinition)
    factory(definition = CheckPlusIdStatusDefinition)
    factory(definition = FillPlusIdDetailsDefinition)

    // The API clients are singles, so one instance per container serves every repository or use
    // case that asks for it. Any connection or configuration state inside them is shared across
    // callers.
    single(definition = AuthApiDefinition)
    single(definition = PlusIdApiDefinition)
    single(definition = RefreshTokenApiDefinition)

    // The repositories are also singles. Data they keep in memory stays consistent between the
    // use-case factories that resolve them. Making them factories would give each use case an
    // empty, separate repository.
    single(definition = AuthRepositoryDefinition)
    single(definition = AccessTokenRepositoryDefinition)
}
