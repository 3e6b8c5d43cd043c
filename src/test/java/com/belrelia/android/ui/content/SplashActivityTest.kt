/*
 * Checks that SplashActivity routes the first launch through onboarding and later launches
 * straight to MainActivity. Both splash runs share the state kept in LocalDataRepository through
 * Koin. A second test checks that recreating the splash does not count as another launch.
 */
package com.belrelia.android.ui.content

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.ui.content.main.MainActivity
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SplashActivityTest {

    @Test
    fun firstRunGoesThroughOnboardingAndLaterRunsStraightToMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The next screen is read only after three seconds of main-looper time have run.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component?.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        // The click both opens MainActivity and must record onboarding as done, which the second
        // splash run depends on.
        onboarding.findViewById<android.view.View>(com.belrelia.android.R.id.onboardingAction)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)

        // This is a new splash in the same test; it sees the state left by the first run.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun aRecreatedSplashCountsNoSecondLaunch() {
        // Destroys the splash and builds it again, as a configuration change does.
        Robolectric.buildActivity(SplashActivity::class.java).setup().recreate()

        // Two creations but one launch counted: a recreation must not raise launchNumber.
        assertEquals(1, GlobalContext.get().get<LocalDataRepository>().launchNumber)
    }
}
