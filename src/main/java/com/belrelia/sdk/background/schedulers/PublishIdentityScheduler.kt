/*
 * Queues a background publication of this installation's identity through WorkManager under a
 * fixed unique name. schedule enqueues a one-time PublishIdentityWorker, and the worker assembles
 * PublishIdentity from Koin-bound parts on first use.
 */
package com.belrelia.sdk.background.schedulers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belrelia.sdk.usecases.identity.PostCurrentIdentity
import com.belrelia.sdk.usecases.identity.PublishIdentity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Publishes this installation's identity in the background; a failed call is retried later, a
 * publication already waiting is kept.
 */
class PublishIdentityScheduler(private val workManager: WorkManager) {

    fun schedule() {
        val request = OneTimeWorkRequestBuilder<PublishIdentityWorker>()
            .build()
        // KEEP leaves a job of this name that is already queued or running in place and drops the
        // new request, so repeated calls queue at most one.
        workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    class PublishIdentityWorker(context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams), KoinComponent {

        // identityModule binds the parts, not PublishIdentity itself.
        private val publishIdentity by lazy { PublishIdentity(PostCurrentIdentity(get(), get()), get()) }

        override suspend fun doWork(): Result =
            if (publishIdentity(PublishIdentity.Request()).data?.published == true) Result.success() else Result.retry()
    }

    private companion object {
        const val WORK_NAME = "axs.identity.publish"
    }
}
