package com.belrelia.android.services.appupdate.types

/**
 * A type of in-app update that can be started.
 */
interface AppUpdater {
    /**
     * Starts the update flow; results arrive through each implementation's own callbacks.
     */
    fun startAppUpdate()
}
