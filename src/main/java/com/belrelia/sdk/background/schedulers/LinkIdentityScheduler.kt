/*
 * Queues one background job that links this installation's identity to the signed-in profile,
 * through WorkManager. schedule builds a one-time request for LinkIdentityWorker and enqueues it
 * under a fixed unique name, and scheduleIdentityLinking is the LinkIdentityJob entry that does
 * the same. WorkManager constructs the worker itself, so the worker pulls its two use cases from
 * Koin rather than through its constructor.
 */
package com.belrelia.sdk.background.schedulers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.belrelia.sdk.usecases.identity.LinkIdentity
import com.belrelia.sdk.usecases.user.auth.LinkIdentityJob
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Links this installation's identity to the signed-in profile in the background (a failed call
 * is retried later); with nobody signed in the work ends without a call.
 */
class LinkIdentityScheduler(private val workManager: WorkManager) : LinkIdentityJob {

    fun schedule() {
        val request = OneTimeWorkRequestBuilder<LinkIdentityWorker>()
            .build()
        // REPLACE cancels a pending or running job of the same name and queues this request in its
        // place, so only the latest call's job runs.
        workManager.enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    override fun scheduleIdentityLinking() = schedule()

    class LinkIdentityWorker(context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams), KoinComponent {

        private val getCurrentUserProfile: GetCurrentUserProfile by inject()
        private val linkIdentity: LinkIdentity by inject()

        override suspend fun doWork(): Result {
            // A missing profile returns success rather than retry, so WorkManager does not keep
            // re-running the job while nobody is signed in.
            val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
                ?: return Result.success()
            return if (linkIdentity(LinkIdentity.Request(profile)).success) Result.success() else Result.retry()
        }
    }

    private companion object {
        const val WORK_NAME = "axs.identity.link"
    }
}
