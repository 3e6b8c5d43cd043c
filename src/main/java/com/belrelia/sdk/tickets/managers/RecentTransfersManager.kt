/*
 * Exposes the repository's recently transferred contact list for a given region as an
 * AXSPendingResult holding a list of AXSContact.
 */
package com.belrelia.sdk.tickets.managers

import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.managers.BaseManager
import com.belrelia.sdk.tickets.api.transfers.AXSContact
import com.belrelia.sdk.tickets.api.transfers.TransfersRepository

class RecentTransfersManager(
    private val repository: TransfersRepository,
) : BaseManager() {

    fun getRecentTransfers(regionId: String): AXSPendingResult<List<AXSContact>> {
        return AXSPendingResult {
            // The raw repository response goes through toResult, inherited from BaseManager,
            // inside the block handed to AXSPendingResult.
            toResult(repository.getRecentTransferredContactList(regionId))
        }
    }
}
