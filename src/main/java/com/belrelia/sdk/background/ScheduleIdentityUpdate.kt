/*
 * Schedules each of two identity jobs only when enough time has passed since that job last ran.
 * execute checks publishing first and linking second. Each check compares the cached timestamp of
 * the job's last run with the current time and the request's refresh period. The two checks are
 * independent, so either job, both or neither may be scheduled. The response is empty and is
 * returned without waiting for either scheduler.
 */
package com.belrelia.sdk.background

import com.belrelia.sdk.background.schedulers.LinkIdentityScheduler
import com.belrelia.sdk.background.schedulers.PublishIdentityScheduler
import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.core.utils.time.TimeProvider
import com.belrelia.sdk.usecases.base.SyncUseCase
import com.belrelia.sdk.usecases.base.UseCase

class ScheduleIdentityUpdate(
    private val publishIdentityScheduler: PublishIdentityScheduler,
    private val linkIdentityScheduler: LinkIdentityScheduler,
    private val cache: CacheManager,
    private val timeProvider: TimeProvider
): SyncUseCase<ScheduleIdentityUpdate.Request, ScheduleIdentityUpdate.Response>() {
    data class Request(
        val refreshPeriod: Long
    )
    class Response

    private fun scheduleIdentityLink(refreshPeriod: Long) {
        if(timeoutPassed(CacheManager::lastIdentityLinkedTimestamp, refreshPeriod)) {
            linkIdentityScheduler.schedule()
        }
    }

    private fun scheduleIdentityPublishing(refreshPeriod: Long) {
        if(timeoutPassed(CacheManager::lastIdentityPublishedTimestamp, refreshPeriod)) {
            publishIdentityScheduler.schedule()
        }
    }

    // A missing (non-positive) timestamp counts as a passed timeout
    private fun timeoutPassed(lastOperation: CacheManager.() -> Long, refreshPeriod: Long) : Boolean {
        // Example: last run at 1000, now 5000, period 3000 gives a diff of 4000, so the timeout
        // has passed. At a diff of exactly 3000 it has not, because the test below is strict.
        val result = cache.lastOperation().takeIf { it > 0 }?.let { timestamp ->
            val timeDiff: Long = timeProvider.getCurrentTimeInMillis() - timestamp
            if(timeDiff > refreshPeriod) return@let true
            false
        } ?: true

        return result
    }

    /**
     * The refresh period is in the same units as getCurrentTimeInMillis, so milliseconds.
     */
    override fun execute(request: Request): Result<Response> {
        scheduleIdentityPublishing(request.refreshPeriod)
        scheduleIdentityLink(request.refreshPeriod)
        return Result(Response())
    }

}
