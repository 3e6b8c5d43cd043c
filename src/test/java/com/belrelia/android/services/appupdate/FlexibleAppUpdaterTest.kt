package com.belrelia.android.services.appupdate

import android.app.Activity
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.services.appupdate.types.FlexibleAppUpdater
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * In-app update, with Play's fake update manager for Google Play: the flexible update
 * asks the user, and its download's end (not its start) hands the manager to the main screen, which
 * completes the update.
 */
@RunWith(AndroidJUnit4::class)
class FlexibleAppUpdaterTest {

    @Test
    fun flexibleUpdateHandsBackTheManagerOnceDownloaded() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val play = FakeAppUpdateManager(activity).apply { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) }
        var downloaded: AppUpdateManager? = null
        FlexibleAppUpdater(activity, play, play.appUpdateInfo.result) { downloaded = it }.startAppUpdate()

        assertTrue(play.isConfirmationDialogVisible)
        play.userAcceptsUpdate()
        play.downloadStarts()
        assertNull(downloaded)
        play.downloadCompletes()
        assertSame(play, downloaded)
        assertFalse(play.isImmediateFlowVisible)
    }
}
