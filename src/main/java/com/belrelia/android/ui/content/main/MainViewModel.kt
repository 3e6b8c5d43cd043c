package com.belrelia.android.ui.content.main

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.belrelia.android.data.analytics.AnalyticsTracker
import com.belrelia.android.data.models.AppModel
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.services.appupdate.InAppUpdateManager
import com.belrelia.sdk.analytics.errors.AXSErrorTracker
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * The main screen's model: screen views and the update check.
 */
class MainViewModel(
    private val appState: AppModel,
    private val localDataRepository: LocalDataRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val inAppUpdateManager: InAppUpdateManager,
    private val errorTracker: AXSErrorTracker,
) : ViewModel() {

    fun onScreenShown(className: String?, label: String?) = analyticsTracker.trackScreenView(className, label)

    /**
     * Checks for an update once a process, from the second launch on; a failed check is reported.
     */
    fun checkForUpdate(activity: Activity, onUpdateDownloaded: (AppUpdateManager) -> Unit) {
        if (appState.justStarted && localDataRepository.launchNumber > 1) {
            inAppUpdateManager.checkForUpdate(activity, onUpdateDownloaded) {
                errorTracker.trackError(it, "In-app update check failed")
            }
        }
    }
}
