/*
 * Adapts MobileIdBaseManager to AXSFlashUser by supplying its member id, mobile id and region.
 * Each barcode is wrapped with a flag saying whether the COVID agreement must be shown. Saving the
 * agreement stores it first and only then calls the base refresh.
 */
package com.belrelia.sdk.account.managers

import android.graphics.Bitmap
import com.belrelia.sdk.auth.managers.FlashAccountsManager
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.tickets.managers.BarcodeManager
import com.belrelia.sdk.tickets.managers.MobileIdBaseManager
import com.belrelia.sdk.time.TimeProvider

internal class MobileIdManager(
    profileManager: ProfileManager,
    barcodeManager: BarcodeManager,
    flashAccountsManager: FlashAccountsManager,
    private val covidManager: AccountCovidManager,
    timeProvider: TimeProvider
) : MobileIdBaseManager<AXSFlashUser, FlashUserBarcode>(
    profileManager,
    barcodeManager,
    flashAccountsManager,
    timeProvider
) {
    /**
     * Users are used as their own data, with no conversion.
     */
    override fun mapUserToData(item: AXSFlashUser) = item

    override fun getMemberId(item: AXSFlashUser) = item.memberId

    override fun getMobileId(item: AXSFlashUser) = item.mobileId

    override fun getRegion(item: AXSFlashUser): AXSRegionData = item.region

    /**
     * The COVID flag is computed when each item is built, so it reflects the stored agreement at
     * that moment.
     */
    override fun getItemData(item: AXSFlashUser, barcode: Bitmap) = FlashUserBarcode(
        item,
        covidManager.shouldShowCovidAgreement(item),
        barcode
    )

    /**
     * The save must come before refresh, so anything refresh recomputes sees the stored agreement.
     */
    fun saveCovidAgreement(user: AXSFlashUser) {
        covidManager.saveCovidAgreement(user)
        refresh()
    }
}
