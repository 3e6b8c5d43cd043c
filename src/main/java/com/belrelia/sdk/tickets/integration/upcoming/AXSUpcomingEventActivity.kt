package com.belrelia.sdk.tickets.integration.upcoming

import com.belrelia.sdk.tickets.navigation.UpcomingEventNavigation
import com.belrelia.sdk.ui.base.integration.AXSSdkIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph

/**
 * An integration activity whose screens are all supplied by the upcoming-event navigation graph
 * returned from getGraph.
 */
internal class AXSUpcomingEventActivity : AXSSdkIntegrationActivity() {
    override fun getGraph(): AxsNavigationGraph = UpcomingEventNavigation()
}
