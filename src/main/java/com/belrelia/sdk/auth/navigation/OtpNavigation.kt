/*
 * Builds the OTP graph's three destinations and carries each one's arguments through its route.
 * For the code entry, formatRoute writes every OtpArgs field as a string under a key, and Show
 * reads those keys back from the Bundle into an OtpArgs that reaches OtpViewModel as a Koin
 * parameter. The gate does the same with only the OTP type and the phone-editing flag, for
 * OtpGateViewModel. The sign-in's OTP step takes no arguments and is the start destination. The
 * companion's keys are used for both writing and reading, so renaming one changes both sides.
 */
package com.belrelia.sdk.auth.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.auth.ui.mfa.otp.auth.OtpAuthViewModel
import com.belrelia.sdk.auth.ui.mfa.otp.auth.OtpEntryScreen
import com.belrelia.sdk.auth.ui.mfa.otp.entry.OtpScreen
import com.belrelia.sdk.auth.ui.mfa.otp.entry.OtpViewModel
import com.belrelia.sdk.auth.ui.mfa.otp.gate.OtpGateScreen
import com.belrelia.sdk.auth.ui.mfa.otp.gate.OtpGateViewModel
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationParameterizedScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import com.belrelia.sdk.ui.navigation.AxsNavigationTarget
import com.belrelia.sdk.ui.navigation.RouteData
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The OTP graph that MfaNavigation nests ("otp"), written from its callers: [authEntry], the sign-in's OTP step
 * (it hands the sign-in's token and phone to the code entry), [entry], the code entry itself ([OtpArgs]), and [gate],
 * a signed-in user's protected action ([OtpGateArgs]: it hands the profile's token and phone to the code entry).
 */
class OtpNavigation(parentRoute: String? = null) : AxsNavigationGraph(parentRoute) {

    override val root: String = "otp"

    val authEntry: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route: String = route("auth")

        @Composable
        override fun Show(arguments: Bundle?) {
            OtpEntryScreen.Show(koinViewModel<OtpAuthViewModel>())
        }
    }

    val entry: AxsNavigationParameterizedScreen<OtpArgs> = object : AxsNavigationParameterizedScreen<OtpArgs>() {
        override val routePath: String = route("entry")
        // Names the same eight keys that formatRoute writes and Show reads back.
        override val queryArgs: List<String> =
            listOf(ACCESS_TOKEN, REFRESH_TOKEN, LOGIN_HASH, ALLOW_PHONE_EDITING, OTP_TYPE, PHONE_ID, PHONE_COUNTRY, PHONE_NUMBER)

        @Composable
        override fun Show(arguments: Bundle?) {
            // Keyed on the Bundle, so recomposition reuses one OtpArgs, and the view model gets
            // the same parameters until the arguments change.
            val args = remember(arguments) {
                // Every field copes with a missing key. No allow_phone_editing, or any value but
                // "true" in any case, gives false. An absent or unknown otp_type name falls back
                // to AuthAction. A token exists only when access_token is present, and a missing
                // refresh_token then becomes an empty string.
                OtpArgs(
                    allowPhoneEditing = arguments?.getString(ALLOW_PHONE_EDITING).toBoolean(),
                    otpType = AXSOtpType.entries.firstOrNull { it.name == arguments?.getString(OTP_TYPE) } ?: AXSOtpType.AuthAction,
                    token = arguments?.getString(ACCESS_TOKEN)?.let { AXSAccessToken(it, arguments.getString(REFRESH_TOKEN).orEmpty()) },
                    loginHash = arguments?.getString(LOGIN_HASH),
                    phone = arguments?.getString(PHONE_NUMBER)?.let {
                        // A phone exists only when phone_number is present. Its id may be null,
                        // and phone_country becomes null when it is absent or not a whole number:
                        // "81" gives 81, "abc" gives null.
                        AXSAccountPhoneNumber(arguments.getString(PHONE_ID), arguments.getString(PHONE_COUNTRY)?.toIntOrNull(), it)
                    },
                )
            }
            OtpScreen.Show(koinViewModel<OtpViewModel>(parameters = { parametersOf(args) }))
        }

        // Writes each field as text: the OTP type by its enum name, which Show matches by name,
        // and the flag as "true" or "false". A null token or phone gives null for all of its keys.
        override fun formatRoute(route: String, args: OtpArgs): RouteData = RouteData(
            routePath,
            ACCESS_TOKEN to args.token?.accessToken,
            REFRESH_TOKEN to args.token?.refreshToken,
            LOGIN_HASH to args.loginHash,
            ALLOW_PHONE_EDITING to args.allowPhoneEditing.toString(),
            OTP_TYPE to args.otpType.name,
            PHONE_ID to args.phone?.id,
            PHONE_COUNTRY to args.phone?.countryCode?.toString(),
            PHONE_NUMBER to args.phone?.number,
        )
    }

    val gate: AxsNavigationParameterizedScreen<OtpGateArgs> = object : AxsNavigationParameterizedScreen<OtpGateArgs>() {
        override val routePath: String = route("gate")
        override val queryArgs: List<String> = listOf(OTP_TYPE, ALLOW_PHONE_EDITING)

        @Composable
        override fun Show(arguments: Bundle?) {
            // The gate falls back to ProtectedAction, where the entry falls back to AuthAction.
            val type = AXSOtpType.entries.firstOrNull { it.name == arguments?.getString(OTP_TYPE) } ?: AXSOtpType.ProtectedAction
            val allowPhoneEditing = arguments?.getString(ALLOW_PHONE_EDITING).toBoolean()
            // The type and the flag reach OtpGateViewModel as two parameters, in this order.
            OtpGateScreen.Show(koinViewModel<OtpGateViewModel>(parameters = { parametersOf(type, allowPhoneEditing) }))
        }

        override fun formatRoute(route: String, args: OtpGateArgs): RouteData =
            RouteData(routePath, OTP_TYPE to args.otpType.name, ALLOW_PHONE_EDITING to args.allowPhoneEditing.toString())
    }

    override val startDestination: AxsNavigationTarget = authEntry

    override val targets: List<AxsNavigationTarget> = listOf(authEntry, entry, gate)

    private companion object {
        const val ACCESS_TOKEN = "access_token"
        const val REFRESH_TOKEN = "refresh_token"
        const val LOGIN_HASH = "login_hash"
        const val ALLOW_PHONE_EDITING = "allow_phone_editing"
        const val OTP_TYPE = "otp_type"
        const val PHONE_ID = "phone_id"
        const val PHONE_COUNTRY = "phone_country"
        const val PHONE_NUMBER = "phone_number"
    }
}
