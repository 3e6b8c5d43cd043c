/*
 * Tells the container how to build the background updates scheduler on top of WorkManager.
 */
package com.belrelia.sdk.ui

import android.content.Context

import androidx.work.WorkManager

import com.belrelia.sdk.background.orders.BackgroundUpdatesScheduler
import com.belrelia.sdk.background.orders.BackgroundUpdatesSchedulerImpl

internal object BackgroundUpdatesSchedulerDefinition : KoinDefinition<BackgroundUpdatesScheduler>({
    val workManager = WorkManager.getInstance(get<Context>())
    /**
     * The second constructor argument is always false for schedulers built here.
     */
    BackgroundUpdatesSchedulerImpl(workManager, false)
})
