/*
 * Signs out synchronously by clearing the user cache and then the cookies. It returns an empty
 * Response and has no error path.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.cookies.ClearCookie

class SignOut(
    private val cache: CacheManager,
    private val clearCookie: ClearCookie
) : SyncUseCase<SignOut.Request, SignOut.Response>() {

    class Response

    /**
     * clearUserSession defaults to false and is passed unchanged to clearUserCache.
     */
    data class Request(val clearUserSession: Boolean = false)

    override fun execute(request: Request): Result<Response> {
        cache.clearUserCache(request.clearUserSession)

        clearCookie(ClearCookie.Request())

        return Result(Response())
    }
}
