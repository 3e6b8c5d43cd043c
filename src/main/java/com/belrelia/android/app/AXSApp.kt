package com.belrelia.android.app

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * The app's Application class, named in the manifest: starts Koin with the Android context and
 * the app's and the SDK's modules.
 */
open class AXSApp : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@AXSApp)
            modules(listOf())
        }
    }
}
