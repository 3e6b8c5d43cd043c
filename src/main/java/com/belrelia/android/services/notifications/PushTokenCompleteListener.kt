/*
 * Bridges a Play services task completion to a coroutine continuation and resumes it with the
 * token string.
 */
package com.belrelia.android.services.notifications

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PushTokenCompleteListener(
    private val continuation: Continuation<String?>,
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        continuation.resume(
            if (task.isSuccessful) {
                task.result
            } else {
                null
            },
        )
    }
}
