/*
 * Posts the identity returned by GetCurrentIdentity through PostIdentity. The post result becomes
 * an empty Response when data came back, and its error is passed through unchanged.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class PostCurrentIdentity(
    private val getCurrentIdentity: GetCurrentIdentity,
    private val postIdentity: PostIdentity
) : AsyncUseCase<PostCurrentIdentity.Request, PostCurrentIdentity.Response>() {

    class Request

    class Response

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        // Precondition: GetCurrentIdentity must return data, because a null here throws instead of
        // giving an error Result.
        val identity = getCurrentIdentity.invoke(GetCurrentIdentity.Request()).data!!.identity

        return postIdentity.invoke(PostIdentity.Request(identity)).let {
            UseCase.Result(
                data = it.data?.let { Response() },
                error = it.error
            )
        }
    }
}
