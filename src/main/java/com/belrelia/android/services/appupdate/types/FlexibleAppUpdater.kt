/*
 * Starts a flexible Play in-app update from an activity and reports when the download finishes. An
 * install-state listener is registered before the update flow starts, so no early state is missed.
 * The listener unregisters itself on a downloaded, canceled or failed state, and only the
 * downloaded state passes the update manager to onUpdateDownloaded.
 */
package com.belrelia.android.services.appupdate.types

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus

class FlexibleAppUpdater(
    private val activity: Activity,
    private val appUpdateManager: AppUpdateManager,
    private val appUpdateInfo: AppUpdateInfo,
    private val onUpdateDownloaded: (AppUpdateManager) -> Unit,
) : AppUpdater {

    companion object {
        /**
         * The request code the flexible flow's result carries back to the activity.
         */
        private const val REQUEST_CODE = 1643
    }

    override fun startAppUpdate() {
        val updateListener = object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // Unregistering before the callback runs stops a repeated DOWNLOADED state
                    // from invoking the callback a second time.
                    appUpdateManager.unregisterListener(this)
                    onUpdateDownloaded.invoke(appUpdateManager)
                } else if (state.installStatus() == InstallStatus.CANCELED ||
                    state.installStatus() == InstallStatus.FAILED
                ) {
                    // The update ended without a download; no further states are expected.
                    appUpdateManager.unregisterListener(this)
                }
            }
        }

        appUpdateManager.registerListener(updateListener)

        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.FLEXIBLE,
            activity,
            REQUEST_CODE,
        )
    }
}
