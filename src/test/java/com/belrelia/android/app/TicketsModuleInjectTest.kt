package com.belrelia.android.app

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.fragment.detail.TicketStubFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith

/** The older ticket stub screens get their tickets provider, one for the app, from TicketsModule in AXSApp's Dagger 1 graph. */
@RunWith(AndroidJUnit4::class)
class TicketsModuleInjectTest {

    @Test
    fun injectsOneTicketsProviderIntoTheTicketStubScreens() {
        val field = TicketStubFragment::class.java.getDeclaredField("ticketsProvider").apply { isAccessible = true }
        val first = TicketStubFragment().also { AXSApp.getApplication().inject(it) }
        val second = TicketStubFragment().also { AXSApp.getApplication().inject(it) }
        assertNotNull(field.get(first))
        assertSame(field.get(first), field.get(second))
    }
}
