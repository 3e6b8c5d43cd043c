/*
 * Keeps the set of pending transfer claims in memory and in the cache, and wraps the claim API
 * requests in calls. The state flow starts from the cached set, and every add or remove writes the
 * cache before publishing the new set, so observers and the cache hold the same contents.
 */
package com.belrelia.sdk.tickets.api.claim

import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.tickets.cache.CacheManager
import com.belrelia.sdk.tickets.cache.PendingClaims
import com.belrelia.sdk.tickets.models.AXSPendingTransferClaim
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class TransferClaimRepository(
    private val api: TransferClaimApi,
    private val cache: CacheManager
) {

    /**
     * A missing cache entry starts the flow with an empty set.
     */
    private val _pendingClaims = MutableStateFlow<Set<AXSPendingTransferClaim>>(cache.pendingClaims ?: emptySet())
    val pendingClaims: StateFlow<Set<AXSPendingTransferClaim>> = _pendingClaims.asStateFlow()

    fun addPendingClaim(claim: AXSPendingTransferClaim) {
        // Sets ignore duplicates, so adding an existing claim leaves the contents unchanged but
        // still rewrites the cache.
        changePendingClaim { it + claim }
    }

    fun removePendingClaim(claim: AXSPendingTransferClaim) {
        changePendingClaim { it - claim }
    }

    private inline fun changePendingClaim(block: (Set<AXSPendingTransferClaim>) -> Set<AXSPendingTransferClaim>) {
        val newSet = block(_pendingClaims.value)
        cache.pendingClaims = PendingClaims().apply { addAll(newSet) }
        _pendingClaims.value = newSet
    }

    fun getPendingTransferInformation(claimToken: String): AXSCall<AXSPendingTransferClaim, AXSGetPendingTransferInformationError> {
        return AXSCall { api.getPendingTransferInformation(claimToken) }
    }

    fun claimTransfer(claimToken: String): AXSCall<Unit, AXSTransferClaimError> {
        return AXSCall { api.claim(claimToken) }
    }
}
