/*
 * Starts an immediate Play in-app update through a supplied result starter instead of an activity,
 * so the result goes wherever that starter routes it.
 */
package com.belrelia.android.services.appupdate.types

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType

class ImmediateAppUpdater(
    private val appUpdateManager: AppUpdateManager,
    private val appUpdateInfo: AppUpdateInfo,
    private val starter: IntentSenderForResultStarter,
) : AppUpdater {
    override fun startAppUpdate() {
        // The result from this flow comes back tagged with request code 1254.
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            AppUpdateType.IMMEDIATE,
            starter,
            1254,
        )
    }
}
