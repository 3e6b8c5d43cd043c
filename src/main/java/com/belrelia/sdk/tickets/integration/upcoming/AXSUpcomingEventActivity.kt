package com.belrelia.sdk.tickets.integration.upcoming

import com.belrelia.sdk.tickets.navigation.UpcomingEventNavigation
import com.belrelia.sdk.ui.base.integration.AXSSdkIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph

/**
 * An integration activity whose screens are all supplied by the upcoming-event navigation graph
 * held in graph.
 */
internal class AXSUpcomingEventActivity : AXSSdkIntegrationActivity() {
    override val graph: AxsNavigationGraph = UpcomingEventNavigation()
}
