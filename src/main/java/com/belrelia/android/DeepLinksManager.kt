/*
 * Builds the deep links handed to the SDK's navigation. The transfer-claim screen gets four URL
 * patterns from the fan-account host resolver, all with the same path, and the tickets your-events
 * screen gets one fixed URL.
 */
package com.belrelia.android

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.api.HostResolver
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.tickets.getTickets
import com.belrelia.sdk.transfers.getTransferClaim
import com.belrelia.sdk.ui.navigation.AxsDeepLink

internal class DeepLinksManager(
    private val fanAccountHostResolver: HostResolver,
) {
    fun getDeepLinks(): List<AxsDeepLink<*>> {
        return listOf(
            AxsDeepLink(AXSSdk.getTransferClaim().ui.transferClaim) {
                deeplinkFrom {
                    // This first pattern uses the resolver's default region. The next three force
                    // the UK, JP and AU hosts, so a claim link from any of those hosts also opens
                    // the screen.
                    fanAccountHostResolver.buildUrl("transferclaim?claimToken={claimToken}").url
                }
                deeplinkFrom {
                    fanAccountHostResolver.buildUrl(
                        rawPath = "transferclaim?claimToken={claimToken}",
                        forcedRegion = AXSRegionData.UK,
                    ).url
                }
                deeplinkFrom {
                    fanAccountHostResolver.buildUrl(
                        rawPath = "transferclaim?claimToken={claimToken}",
                        forcedRegion = AXSRegionData.JP,
                    ).url
                }
                deeplinkFrom {
                    fanAccountHostResolver.buildUrl(
                        rawPath = "transferclaim?claimToken={claimToken}",
                        forcedRegion = AXSRegionData.AU,
                    ).url
                }
            },
            AxsDeepLink(AXSSdk.getTickets().ui.yourEvents) {
                // Unlike the claim patterns, this URL is a fixed string that does not go through
                // the host resolver.
                deeplinkFrom { "axsmobile://tickets" }
            },
        )
    }
}
