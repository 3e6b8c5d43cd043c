/*
 * Turns a flash user into the key, region and time arguments CovidManager works with. Keys come
 * from the member id plus region. The acceptance check passes both the current and the legacy key,
 * but saving writes only under the current key, stamped with the time provider's current
 * milliseconds.
 */
package com.belrelia.sdk.account.managers

import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.covid.managers.CovidManager
import com.belrelia.sdk.time.TimeProvider

/**
 * Accounts manager only covid related
 */
internal class AccountCovidManager(
    private val covidManager: CovidManager,
    private val timeProvider: TimeProvider
) {

    /**
     * Gathers acceptance and region support, then leaves the final decision to CovidManager.
     */
    fun shouldShowCovidAgreement(user: AXSFlashUser): Boolean {
        val hasAcceptedCovidAgreement = hasAcceptedCovidAgreement(user)
        val isCovidPromptSupportedForRegion =
            covidManager.isCovidPromptSupportedForRegion(user.region)

        return covidManager.shouldShowCovidAgreement(
            hasAccepted = hasAcceptedCovidAgreement,
            isCovidPromptSupportedForRegion = isCovidPromptSupportedForRegion
        )
    }

    fun saveCovidAgreement(user: AXSFlashUser) =
        covidManager.saveCovidAgreement(
            key = covidManager.buildKey(user.memberId, user.region),
            region = user.region,
            dateTime = timeProvider.currentTimeInMillis
        )

    /**
     * Both key forms are passed; how they are combined is decided inside CovidManager.
     */
    private fun hasAcceptedCovidAgreement(user: AXSFlashUser): Boolean {
        val key = covidManager.buildKey(user.memberId, user.region)
        val legacyKey = covidManager.buildLegacyKey(user.memberId, user.region)
        return covidManager.hasAcceptedCovidAgreement(
            key = key,
            legacyKey = legacyKey
        )
    }

}
