package com.belrelia.sdk.account.integration

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.getAccount
import com.belrelia.sdk.ui.base.integration.AXSSdkIntegrationActivity
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph

/**
 * An activity which embeds and shows the SDK's My Account screen.
 *
 * Clients shall start this activity for show AXS My Account to their users.
 */
class AXSMyAccountActivity : AXSSdkIntegrationActivity() {

    /**
     * Resolved once when the activity is constructed; the same graph serves the activity's life.
     */
    override val graph: AxsNavigationGraph = AXSSdk.getAccount().target

}
