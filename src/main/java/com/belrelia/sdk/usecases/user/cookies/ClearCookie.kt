/*
 * Signs the user cookie out by overwriting it with an empty value and Max-Age=0 through the cookie
 * provider. The call is synchronous and has no failure path.
 */
package com.belrelia.sdk.usecases.user.cookies

import com.belrelia.sdk.repositories.user.cookies.CookieProvider
import com.belrelia.sdk.usecases.base.SyncUseCase

/**
 * Removes the user cookie that SaveTokenToCookie writes, on sign-out.
 */
class ClearCookie(
    private val cookieProvider: CookieProvider
) : SyncUseCase<ClearCookie.Request, Unit>() {

    class Request

    override fun execute(request: Request): Result<Unit> {
        // Name, Domain and Path must match those SaveTokenToCookie writes, or the stored cookie is
        // not replaced.
        cookieProvider.setCookie(COOKIE_DOMAIN, "$COOKIE_USER=; Domain=$COOKIE_DOMAIN; Path=$COOKIE_PATH; Max-Age=0")
        return Result(data = Unit)
    }

    private companion object {
        private const val COOKIE_USER = "axsid_user"
        private const val COOKIE_DOMAIN = ".cookies.example"
        private const val COOKIE_PATH = "/"
    }
}
