/*
 * Hands a push token to the notifications repository and maps the reply to either an empty success
 * response or the wrapped error.
 */
package com.belrelia.sdk.usecases.notifications

import com.belrelia.sdk.repositories.notifications.NotificationsRepository
import com.belrelia.sdk.usecases.base.AsyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

/**
 * Registers the device's push token, so that pushes reach it.
 */
class SetPushNotificationsToken(
    private val notificationsRepository: NotificationsRepository
) : AsyncUseCase<SetPushNotificationsToken.Request, SetPushNotificationsToken.Response>() {

    data class Request(val pushToken: String)

    class Response

    override suspend fun execute(request: Request): UseCase.Result<Response> {
        // Unlike the inbox calls, no owner is resolved here; the token goes to the repository on
        // its own.
        val response = notificationsRepository.setPushNotificationsToken(request.pushToken).executeAsync()

        return UseCase.Result(
            data = response.data?.let { Response() },
            error = response.error?.let { UseCase.Error(it) }
        )
    }
}
