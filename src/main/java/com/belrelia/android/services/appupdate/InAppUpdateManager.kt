/*
 * checkForUpdate asks Play for the update info asynchronously, and a failed request goes to
 * onFailure. The success listener returns quietly unless an update is available; otherwise it
 * picks an updater and starts it. Only the flexible updater receives onUpdateDownloaded. The
 * immediate updater gets a starter that launches Play's flow through the activity with
 * REQUEST_CODE_APP_UPDATE, so its result reaches the activity under that code.
 */
package com.belrelia.android.services.appupdate

import android.app.Activity
import com.belrelia.android.data.Constants
import com.belrelia.android.services.appupdate.types.FlexibleAppUpdater
import com.belrelia.android.services.appupdate.types.ImmediateAppUpdater
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Asks Google Play for an update of the app and starts it: flexible where Play allows it, else
 * immediate.
 */
class InAppUpdateManager {

    fun checkForUpdate(
        activity: Activity,
        onUpdateDownloaded: (AppUpdateManager) -> Unit,
        onFailure: (Exception) -> Unit,
    ) {
        // A new manager is created for each check, and the chosen updater and the callback receive
        // this same instance.
        val appUpdateManager = AppUpdateManagerFactory.create(activity)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return@addOnSuccessListener
            // The request code Play passes in is ignored in favour of REQUEST_CODE_APP_UPDATE.
            val starter = IntentSenderForResultStarter { intent, _, fillInIntent, flagsMask, flagsValues, extraFlags, options ->
                activity.startIntentSenderForResult(
                    intent, Constants.REQUEST_CODE_APP_UPDATE, fillInIntent, flagsMask, flagsValues, extraFlags, options
                )
            }
            when {
                // The order matters: when Play allows both types, flexible wins.
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ->
                    FlexibleAppUpdater(activity, appUpdateManager, info, onUpdateDownloaded)
                // Reached only when flexible isn't allowed. If immediate isn't allowed either, the
                // null result skips startAppUpdate and neither callback runs.
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ->
                    ImmediateAppUpdater(appUpdateManager, info, starter)
                else -> null
            }?.startAppUpdate()
        }.addOnFailureListener(onFailure)
    }
}
