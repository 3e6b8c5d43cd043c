package com.belrelia.sdk.covid.managers

import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.usecases.user.covid.schedule.ScheduleCovidAgreementSaving

/**
 * The COVID agreement of a Flash member's barcode (written from its callers, AccountCovidManager):
 * whether it must still be shown, and saving an accepted one. An agreement counts as accepted
 * when the signed-in user's profile lists it (the accepted notices that the back end returns)
 * or it was accepted on this device; an accepted one is sent to the back end in the background
 * (the host's ScheduleCovidAgreementSaving, P3).
 *
 * @param supportedRegions the regions whose barcodes ask for the agreement.
 */
internal class CovidManager(
    private val profileManager: ProfileManager,
    private val scheduleCovidAgreementSaving: ScheduleCovidAgreementSaving,
    private val supportedRegions: Set<AXSRegionData>,
) {
    private val accepted = mutableSetOf<String>()

    fun isCovidPromptSupportedForRegion(region: AXSRegionData): Boolean = region in supportedRegions

    fun shouldShowCovidAgreement(hasAccepted: Boolean, isCovidPromptSupportedForRegion: Boolean): Boolean =
        isCovidPromptSupportedForRegion && !hasAccepted

    fun buildKey(memberId: Long, region: AXSRegionData): String = "${region.regionId}_$memberId"

    fun buildLegacyKey(memberId: Long, region: AXSRegionData): String = "$memberId"

    fun hasAcceptedCovidAgreement(key: String, legacyKey: String): Boolean {
        val keys = accepted + profileManager.getProfile()?.ageRestrictionData.orEmpty().map { it.key }
        return key in keys || legacyKey in keys
    }

    fun saveCovidAgreement(key: String, region: AXSRegionData, dateTime: Long) {
        accepted += key
        scheduleCovidAgreementSaving(ScheduleCovidAgreementSaving.Request(key, region.regionId, dateTime))
    }
}
