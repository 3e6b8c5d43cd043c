/*
 * Builds a map from the profile, serializes it with Gson and encodes its UTF-8 bytes with the
 * injected ByteEncoder. The result is handed to the cookie provider as a cookie string.
 * StoreUserProfile calls it whenever it stores a non-null profile.
 */
package com.belrelia.sdk.usecases.user.cookies

import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.cookies.CookieProvider
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.utils.base64.ByteEncoder
import com.google.gson.Gson

/**
 * Writes the user cookie (name, email and the OAuth tokens, as Base64-encoded JSON) that the web
 * pages read.
 */
class SaveTokenToCookie(
    private val cookieProvider: CookieProvider,
    private val byteEncoder: ByteEncoder
) : SyncUseCase<SaveTokenToCookie.Request, Unit>() {

    data class Request(val profile: AXSUserProfile)

    override fun execute(request: Request): Result<Unit> {
        val profile = request.profile
        /**
         * The nested maps become nested JSON objects, and the keys are the field names written
         * into the cookie payload.
         */
        val cookie = mapOf(
            "axsClientID" to 1,
            "type" to COOKIE_TOKEN_TYPE,
            "email" to profile.email,
            "name" to mapOf("firstName" to profile.firstName, "lastName" to profile.lastName),
            "oauth" to mapOf("accessToken" to profile.token.accessToken, "refreshToken" to profile.token.refreshToken)
        )
        /**
         * Encoding the JSON keeps its quotes, commas and semicolons, which would otherwise break
         * the cookie string, out of the value.
         */
        val value = byteEncoder.encodeToString(Gson().toJson(cookie).toByteArray(Charsets.UTF_8))
        /**
         * With no Max-Age or Expires this is a session cookie; ClearCookie removes it by writing
         * the same name, domain and path.
         */
        cookieProvider.setCookie(COOKIE_DOMAIN, "$COOKIE_USER=$value; Domain=$COOKIE_DOMAIN; Path=$COOKIE_PATH")
        return Result(data = Unit)
    }

    private companion object {
        private const val COOKIE_USER = "axsid_user"
        private const val COOKIE_TOKEN_TYPE = "axsid"
        private const val COOKIE_DOMAIN = ".cookies.example"
        private const val COOKIE_PATH = "/"
    }
}
