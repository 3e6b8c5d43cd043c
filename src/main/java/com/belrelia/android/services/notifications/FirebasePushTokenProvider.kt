/*
 * Fetches the Firebase Cloud Messaging token by suspending until the token task completes, then
 * returns the token, or null when the task fails.
 */
package com.belrelia.android.services.notifications

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.suspendCoroutine

internal class FirebasePushTokenProvider : PushTokenProvider() {

    override suspend fun getPushToken(): String? {
        return suspendCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener(
                PushTokenCompleteListener(continuation),
            )
        }
    }
}
