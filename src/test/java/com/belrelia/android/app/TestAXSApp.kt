package com.belrelia.android.app

import org.koin.core.context.stopKoin

/**
 * The app's Application for tests: Robolectric creates one per test in the same JVM, while Koin's
 * context is global, so the previous test's Koin is stopped before AXSApp starts its own.
 */
class TestAXSApp : AXSApp() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
