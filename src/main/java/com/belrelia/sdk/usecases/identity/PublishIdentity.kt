/*
 * Reports whether the identity is published and posts it only when the repository says it is not
 * yet. The post goes through PostCurrentIdentity, whose error is passed on.
 */
package com.belrelia.sdk.usecases.identity

import com.belrelia.sdk.repositories.identity.IdentityRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class PublishIdentity(
    private val postCurrentIdentity: PostCurrentIdentity,
    private val identityRepository: IdentityRepository
) : AsyncUseCase<PublishIdentity.Request, PublishIdentity.Response>() {

    class Request

    data class Response(
        val published: Boolean
    )

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        /**
         * Already published: succeeds at once with no network post.
         */
        if (identityRepository.isIdentityPublished()) {
            return UseCase.Result(
                data = Response(true)
            )
        }

        postCurrentIdentity.invoke(PostCurrentIdentity.Request()).let {
            // published is true only when the post returned data; a failed post gives false plus
            // the post's error.
            return UseCase.Result(
                data = Response(it.data != null),
                error = it.error
            )
        }
    }
}
