/*
 * Carries an AuthSession through navigation as string route arguments. formatRoute flattens the
 * session's token, phone number and flags into named values, and Show(Bundle) rebuilds a session
 * from those values before passing it to the subclass's Show(session). Both sides use the same
 * keys. The token travels either as access and refresh strings or as a login hash, and absent
 * values fall back to defaults when read back.
 */
package com.belrelia.sdk.auth.legacy.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.auth.api.auth.AXSTempToken
import com.belrelia.sdk.auth.legacy.state.AuthSession
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.shared.models.AXSAccessToken
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.RouteData

/**
 * Base class for screens that require an [AuthSession] for their operation.
 *
 * Allows abstracting the logic for serializing and deserializing an [AuthSession] instance.
 */
abstract class AuthSessionScreen : AxsNavigationParameterizedScreen<AuthSession>() {
    private val ARG_USER_ID = "userId"
    private val ARG_EMAIL = "email"
    private val ARG_TOKEN = "token"
    private val ARG_REFRESH_TOKEN = "refreshToken"
    private val ARG_LOGIN_HASH = "loginHash"
    private val ARG_PHONE_NUMBER = "phoneNumber"
    private val ARG_PHONE_ID = "phoneNumberId"
    private val ARG_PHONE_CODE = "phoneNumberCode"
    private val ARG_DEVICE_RECOGNITION = "deviceRecognition"

    /**
     * Names the same nine keys that formatRoute writes and Show(Bundle) reads back.
     */
    override val queryArgs: List<String> = listOf(
        ARG_USER_ID,
        ARG_EMAIL,
        ARG_TOKEN,
        ARG_REFRESH_TOKEN,
        ARG_LOGIN_HASH,
        ARG_PHONE_NUMBER,
        ARG_PHONE_ID,
        ARG_PHONE_CODE,
        ARG_DEVICE_RECOGNITION,
    )

    override fun formatRoute(route: String, args: AuthSession): RouteData {
        // Only one token shape yields values here. An AccessToken fills token and refreshToken and
        // leaves loginHash null, a LoginHash does the reverse, and any other token leaves all
        // three null.
        val accessToken = (args.token as? AXSTempToken.AccessToken)?.token?.accessToken
        val refreshToken = (args.token as? AXSTempToken.AccessToken)?.token?.refreshToken
        val loginHash = (args.token as? AXSTempToken.LoginHash)?.loginHash

        // Phone fields are null when there is no phone number, while deviceRecognition is always
        // written as "true" or "false".
        return RouteData(
            routePath,
            ARG_USER_ID to args.userId,
            ARG_EMAIL to args.email,
            ARG_TOKEN to accessToken,
            ARG_REFRESH_TOKEN to refreshToken,
            ARG_LOGIN_HASH to loginHash,
            ARG_PHONE_NUMBER to args.phoneNumber?.number,
            ARG_PHONE_ID to args.phoneNumber?.id,
            ARG_PHONE_CODE to args.phoneNumber?.countryCode?.toString(),
            ARG_DEVICE_RECOGNITION to args.deviceRecognition.toString(),
        )
    }

    @Composable
    override fun Show(bundle: Bundle?) {
        val session = bundle?.let {
            // A missing userId or email becomes an empty string, not null.
            val userId = bundle.getString(ARG_USER_ID).orEmpty()
            val email = bundle.getString(ARG_EMAIL).orEmpty()
            // An access token takes precedence over a login hash, and with neither the token is
            // None; a missing refresh token becomes an empty string.
            val token = bundle.getString(ARG_TOKEN)?.let {
                val refreshToken = bundle.getString(ARG_REFRESH_TOKEN).orEmpty()
                AXSTempToken.AccessToken(AXSAccessToken(it, refreshToken))
            } ?: bundle.getString(ARG_LOGIN_HASH)?.let {
                AXSTempToken.LoginHash(it)
            } ?: AXSTempToken.None
            val phoneNumber = bundle.getString(ARG_PHONE_NUMBER)?.let {
                val id = bundle.getString(ARG_PHONE_ID).orEmpty()
                // An absent or non-numeric code becomes 0, so "abc" reads as 0.
                val countryCode = bundle.getString(ARG_PHONE_CODE)?.toIntOrNull() ?: 0
                AXSAccountPhoneNumber(id, countryCode, it)
            }
            // Only exact "true" or "false" parse; anything else, such as "TRUE", becomes false.
            val deviceRecognition = bundle.getString(ARG_DEVICE_RECOGNITION)?.toBooleanStrictOrNull() ?: false
            AuthSession(userId, email, token, phoneNumber, deviceRecognition)
        }
        Show(session)
    }

    /**
     * Subclasses render from the rebuilt session here; it is null when no bundle was supplied.
     */
    @Composable
    protected abstract fun Show(session: AuthSession?)
}
