/*
 * Bundles the authentication use cases behind one object. These cover plain sign-in and sign-up,
 * Facebook, Blizzard and Apple sign-in, the migrate and reset-password emails, sign-out, and the
 * plus-id status and detail steps. It only stores the instances it is given. With @JvmField, each
 * one is a public field for Java callers, and any order between calls is left to the use cases.
 */
package com.belrelia.sdk.managers.user.auth

import com.belrelia.sdk.usecases.user.auth.SendMigrateEmail
import com.belrelia.sdk.usecases.user.auth.SendResetPasswordEmail
import com.belrelia.sdk.usecases.user.auth.SignIn
import com.belrelia.sdk.usecases.user.auth.SignOut
import com.belrelia.sdk.usecases.user.auth.SignUp
import com.belrelia.sdk.usecases.user.auth.social.SignInWithApple
import com.belrelia.sdk.usecases.user.auth.social.SignInWithBlizzard
import com.belrelia.sdk.usecases.user.auth.social.SignInWithFacebook
import com.belrelia.sdk.usecases.user.auth.social.plusid.CheckPlusIdStatus
import com.belrelia.sdk.usecases.user.auth.social.plusid.FillPlusIdDetails

import kotlin.jvm.JvmField

class AuthManager(
  @JvmField val signIn: SignIn,
  @JvmField val signUp: SignUp,
  @JvmField val signInWithFacebook: SignInWithFacebook,
  @JvmField val signInWithBlizzard: SignInWithBlizzard,
  @JvmField val signInWithApple: SignInWithApple,
  @JvmField val sendMigrateEmail: SendMigrateEmail,
  @JvmField val signOut: SignOut,
  @JvmField val sendResetPasswordEmail: SendResetPasswordEmail,
  @JvmField val checkPlusIdStatus: CheckPlusIdStatus,
  @JvmField val fillPlusIdDetails: FillPlusIdDetails
)
