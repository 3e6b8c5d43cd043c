package com.belrelia.sdk.ui.base.utils

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds: the loaders hop to IO and back to the main thread
 * (a call to the stand-in back end takes longer: more [pauseMs] between the [tries]).
 */
fun awaitMain(tries: Int = 500, pauseMs: Long = 5, condition: () -> Boolean) {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(pauseMs)
    }
    assertTrue("condition not reached", condition())
}
