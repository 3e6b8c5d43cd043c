/*
 * Injects a fresh UserContextService through AXSApp's graph and reads its sdkClientManager field
 * by reflection, so the test shows that injection filled it.
 */
package com.belrelia.android.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.usercontext.services.UserContextService
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/** The older version's classes inject themselves through AXSApp's Dagger 1 graph. */
@RunWith(AndroidJUnit4::class)
class AXSAppInjectTest {

    @Test
    fun injectsAnOlderServiceFromTheGraph() {
        val service = UserContextService()
        AXSApp.getApplication().inject(service)
        // Renaming the field breaks this lookup with NoSuchFieldException.
        val field = UserContextService::class.java.getDeclaredField("sdkClientManager")
        field.isAccessible = true
        assertNotNull(field.get(service))
    }
}
