/*
 * Enqueues a one-time background job that posts a COVID agreement once the device has a network
 * connection, and defines the worker that runs that job. execute packs the request's key, region
 * id and timestamp into the job's input data under the worker's companion keys. It returns an
 * empty response as soon as the job is enqueued, without waiting for the post. The worker reads
 * those same keys back, fails outright on missing values, calls the injected PostCovidAgreement
 * use case and asks for a retry when the post does not succeed.
 */
package com.belrelia.sdk.background

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.belrelia.sdk.usecases.base.UseCase
import com.belrelia.sdk.usecases.user.covid.save.PostCovidAgreement
import com.belrelia.sdk.usecases.user.covid.schedule.ScheduleCovidAgreementSaving
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class ScheduleCovidAgreementSavingInBackground(private val workManager: WorkManager) : ScheduleCovidAgreementSaving() {
    override fun execute(request: Request): Result<Response> {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Note that request.key is stored under KEY_EVENT_ID, so the worker receives it as
        // eventId. Linear backoff makes each retry wait the 10 second step times the attempt
        // count: 10 s, then 20 s, then 30 s.
        val workRequest = OneTimeWorkRequestBuilder<CovidAgreementSavingWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS)
            .setInputData(workDataOf(
                CovidAgreementSavingWorker.KEY_EVENT_ID to request.key,
                CovidAgreementSavingWorker.KEY_REGION_ID to request.regionId,
                CovidAgreementSavingWorker.KEY_TIMESTAMP to request.timestamp
            ))
            .build()

        workManager.enqueue(workRequest)

        return Result(Response())
    }

    class CovidAgreementSavingWorker(context: Context, workerParams: WorkerParameters)
        : CoroutineWorker(context, workerParams), KoinComponent {

        companion object {
            const val KEY_EVENT_ID = "event_id"
            const val KEY_REGION_ID = "region_id"
            const val KEY_TIMESTAMP = "timestamp"
        }

        /**
         * Resolved lazily through Koin, so the use case is looked up only when doWork first
         * touches it.
         */
        private val postCovidAgreement: PostCovidAgreement by inject()

        override suspend fun doWork(): Result {
            // Missing input ends the job with failure rather than retry, because a rerun would
            // read the same input data again.
            val eventId = inputData.getString(KEY_EVENT_ID) ?: return Result.failure()
            val regionId = inputData.getString(KEY_REGION_ID) ?: return Result.failure()
            // An absent timestamp reads as the default 0, which the check below turns into a
            // failure.
            val timestamp = inputData.getLong(KEY_TIMESTAMP, 0)

            if(timestamp <= 0) return Result.failure()

            val result = postCovidAgreement(
                PostCovidAgreement.Request(
                    eventId = eventId,
                    regionId = regionId,
                    timestamp = timestamp
                )
            )

            // A failed post is retried with the backoff set when scheduling
            return if (result.success) Result.success() else Result.retry()
        }
    }
}
