/*
 * Checks the background upload of a COVID agreement as the app's Koin binds it. The upload is
 * scheduled through the use case, and WorkManager's record for the worker is polled. Without a
 * signed-in user, a run leaves the work enqueued for a retry. After a sign-in, a fresh request
 * succeeds, and the reloaded profile lists its event key. The active network is given internet
 * capabilities, and WorkManager is initialized before the server block starts, so the worker's
 * connectivity constraint can be met.
 */
package com.belrelia.sdk.background

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.belrelia.android.start.withStandIn
import com.belrelia.sdk.background.ScheduleCovidAgreementSavingInBackground.CovidAgreementSavingWorker
import com.belrelia.sdk.repositories.user.UserRepository
import com.belrelia.sdk.usecases.user.auth.AuthFlow
import com.belrelia.sdk.usecases.user.covid.schedule.ScheduleCovidAgreementSaving
import com.belrelia.sdk.usecases.user.profile.ReloadUserProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The COVID agreement's upload as the app's Koin binds it: without a signed-in user the worker
 * asks to be retried; for Ada it sends the agreement to the stand-in (P3), which her profile then lists.
 */
@RunWith(AndroidJUnit4::class)
class CovidAgreementSavingTest {

    /**
     * Each pass idles the main looper so posted work can move on, then takes the newest
     * non-cancelled info. It returns when the predicate holds or 20 s have passed. On a timeout it
     * returns whatever it found, and the assertions that follow decide; if nothing was found,
     * info!! throws.
     */
    private fun awaitWork(workManager: WorkManager, done: (WorkInfo) -> Boolean): WorkInfo {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // WorkManager tags each request with its worker's class name. Cancelled entries are
            // skipped so the first request, cancelled below, is not picked up again.
            val info = workManager.getWorkInfosByTag(CovidAgreementSavingWorker::class.java.name).get().lastOrNull { it.state != WorkInfo.State.CANCELLED }
            if ((info != null && done(info)) || System.currentTimeMillis() > deadline) {
                return info!!
            }
            Thread.sleep(50)
        }
    }

    @Test
    fun theAgreementIsRetriedWithoutAUserAndSavedForTheSignedInOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The host's network: connected, as the worker's constraint asks.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val workManager = WorkManager.getInstance(context)
        withStandIn {
            val koin = GlobalContext.get()
            val schedule = koin.get<ScheduleCovidAgreementSaving>()

            schedule(ScheduleCovidAgreementSaving.Request("event-9001", "1", 1_700_000_000_000L))
            // At least one attempt that is no longer running: a run that asks for a retry goes
            // back to ENQUEUED.
            val retried = awaitWork(workManager) { it.runAttemptCount > 0 && it.state != WorkInfo.State.RUNNING }
            assertEquals(WorkInfo.State.ENQUEUED, retried.state)
            // Clears the retrying first request so that only the second one is left to run and be
            // observed.
            workManager.cancelAllWork().result.get()

            runBlocking { assertEquals(AuthFlow.Status.Authenticated, koin.get<AuthFlow>().signIn("ada.fan@belrelia.example", "Lanterns-2027").status) }
            try {
                schedule(ScheduleCovidAgreementSaving.Request("event-9002", "1", 1_700_000_000_000L))
                assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(workManager) { it.state.isFinished }.state)

                val profile = runBlocking { koin.get<ReloadUserProfile>()(ReloadUserProfile.Request()).data!!.profile }
                // single() also fails if more than one entry is listed, so the unsigned first
                // request must not have been saved.
                assertEquals("event-9002", profile.ageRestrictionData.single().key)
            } finally {
                // Runs even when an assertion fails, so the next test does not start with this
                // user signed in.
                koin.get<UserRepository>().profile = null
            }
        }
    }
}
