package com.belrelia.sdk.auth.ui.login.social

import android.content.Context
import androidx.annotation.StringRes
import com.belrelia.sdk.auth.R
import com.belrelia.sdk.shared.models.AXSEnvironment

/**
 * Social sign-in raw config data and app-facing data holders per environment.
 *
 * Holds Blizzard (client ID + redirect URL) and Apple (client ID + two redirect URLs) string
 * resource IDs or resolved data, and precomputed per-environment maps.
 *
 * [getBlizzard] and [getApple] return resolved values for the given env and context. The raw maps
 * [blizzard] and [apple] are private and keyed by [AXSEnvironment].
 */
object SocialData {

    /** Resolved Blizzard (Battle.net) OAuth config. */
    data class SocialData(
        val clientId: String,
        val redirectUrl: String,
    )

    /** Resolved Apple Sign In config. */
    data class AppleSocialData(
        val clientId: String,
        val appleRedirectUrl: String,
        val axsRedirectUrl: String,
    )

    /** Raw string resource IDs for Blizzard (one pair per environment). */
    private data class SocialRawData(
        @StringRes val clientId: Int,
        @StringRes val redirectUrl: Int,
    )

    /** Raw string resource IDs for Apple Sign In (one triple per environment). */
    private data class AppleSocialRawData(
        @StringRes val clientId: Int,
        @StringRes val appleRedirectUrl: Int,
        @StringRes val axsRedirectUrl: Int,
    )

    /** Resolved Plus ID config — API key and auth URL for the environment. */
    data class PlusIdData(
        val apiKey: String,
        val authUrl: String,
    )

    /** Raw string resource IDs for Plus ID (one pair per environment). */
    private data class PlusIdRawData(
        @StringRes val apiKey: Int,
        @StringRes val authUrl: Int,
    )

    /** Per-environment raw Blizzard config. */
    private val blizzard = hashMapOf(
        AXSEnvironment.QA5 to SocialRawData(
            R.string.axs_blizzard_client_id_qa,
            R.string.axs_blizzard_redirect_url_qa,
        ),
        AXSEnvironment.DEV1 to SocialRawData(
            R.string.axs_blizzard_client_id_qa,
            R.string.axs_blizzard_redirect_url_qa,
        ),
        AXSEnvironment.STAGING to SocialRawData(
            R.string.axs_blizzard_client_id_production,
            R.string.axs_blizzard_redirect_url_production,
        ),
        AXSEnvironment.PRODUCTION to SocialRawData(
            R.string.axs_blizzard_client_id_production,
            R.string.axs_blizzard_redirect_url_production,
        ),
        AXSEnvironment.DISCOVERY_PROD to SocialRawData(
            R.string.axs_blizzard_client_id_production,
            R.string.axs_blizzard_redirect_url_production,
        ),
    )

    /** Per-environment raw Apple Sign In config. */
    private val apple = hashMapOf(
        AXSEnvironment.QA5 to AppleSocialRawData(
            R.string.axs_apple_client_id_qa,
            R.string.axs_apple_redirect_url_apple_qa,
            R.string.axs_apple_redirect_url_axs_qa,
        ),
        AXSEnvironment.DEV1 to AppleSocialRawData(
            R.string.axs_apple_client_id_qa,
            R.string.axs_apple_redirect_url_apple_qa,
            R.string.axs_apple_redirect_url_axs_qa,
        ),
        AXSEnvironment.STAGING to AppleSocialRawData(
            R.string.axs_apple_client_id_production,
            R.string.axs_apple_redirect_url_apple_production,
            R.string.axs_apple_redirect_url_axs_production,
        ),
        AXSEnvironment.PRODUCTION to AppleSocialRawData(
            R.string.axs_apple_client_id_production,
            R.string.axs_apple_redirect_url_apple_production,
            R.string.axs_apple_redirect_url_axs_production,
        ),
        AXSEnvironment.DISCOVERY_PROD to AppleSocialRawData(
            R.string.axs_apple_client_id_production,
            R.string.axs_apple_redirect_url_apple_production,
            R.string.axs_apple_redirect_url_axs_production,
        ),
    )

    /** Per-environment raw Plus ID config. */
    private val plusId = hashMapOf(
        AXSEnvironment.QA5 to PlusIdRawData(
            R.string.axs_plus_id_key_qa,
            R.string.axs_plus_id_url_qa,
        ),
        AXSEnvironment.PRODUCTION to PlusIdRawData(
            R.string.axs_plus_id_key_prod,
            R.string.axs_plus_id_url_prod,
        ),
    )

    /**
     * Returns resolved Blizzard config for the given environment. Throws
     * [NoSuchElementException] if the environment is not in the map.
     */
    fun getBlizzard(context: Context, env: AXSEnvironment): SocialData =
        takeSocial(blizzard, context, env)

    /**
     * Returns resolved Apple Sign In config for the given environment. Throws same as [getBlizzard].
     */
    fun getApple(context: Context, env: AXSEnvironment): AppleSocialData =
        takeApple(apple, context, env)

    /** Returns resolved Plus ID config, or null if the environment is not supported. */
    fun getPlusId(context: Context, env: AXSEnvironment): PlusIdData? =
        plusId[env]?.let { raw ->
            PlusIdData(
                apiKey = context.getString(raw.apiKey),
                authUrl = context.getString(raw.authUrl),
            )
        }

    /**
     * Looks up the raw entry for [env] and converts it with [transformToData].
     */
    private fun <RawData : Any, Data : Any> take(
        preferences: HashMap<AXSEnvironment, RawData>,
        env: AXSEnvironment,
        transformToData: (RawData) -> Data,
    ): Data = transformToData(preferences.getValue(env))

    /** Resolves Blizzard raw string IDs to [SocialData] using the given context. */
    private fun takeSocial(
        preferences: HashMap<AXSEnvironment, SocialRawData>,
        context: Context,
        env: AXSEnvironment,
    ): SocialData = take(preferences, env) { raw ->
        SocialData(
            clientId = context.getString(raw.clientId),
            redirectUrl = context.getString(raw.redirectUrl),
        )
    }

    /** Resolves Apple raw string IDs to [AppleSocialData] using the given context. */
    private fun takeApple(
        preferences: HashMap<AXSEnvironment, AppleSocialRawData>,
        context: Context,
        env: AXSEnvironment,
    ): AppleSocialData = take(preferences, env) { raw ->
        AppleSocialData(
            clientId = context.getString(raw.clientId),
            appleRedirectUrl = context.getString(raw.appleRedirectUrl),
            axsRedirectUrl = context.getString(raw.axsRedirectUrl),
        )
    }
}
