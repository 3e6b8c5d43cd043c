/*
 * Adapts a Flash user or an order into FlashOrderData records for the generic mobile-id base
 * manager, with a Bitmap barcode as each record's result. The base class reads the member id,
 * mobile id and region back through the getter overrides below. setData(order) builds a one-record
 * list from the order and returns this manager for chaining. getItemData hands the barcode back
 * unchanged.
 */
package com.belrelia.sdk.tickets.managers

import android.graphics.Bitmap
import com.belrelia.sdk.auth.managers.FlashAccountsManager
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.shared.models.AXSOrder
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.time.TimeProvider

internal class MobileIdManager(
    profileManager: ProfileManager,
    barcodeManager: BarcodeManager,
    flashAccountsManager: FlashAccountsManager,
    timeProvider: TimeProvider,
) : MobileIdBaseManager<MobileIdManager.FlashOrderData, Bitmap>(
    profileManager,
    barcodeManager,
    flashAccountsManager,
    timeProvider
) {
    /**
     * Holds only the three values that the base class reads back through getMemberId, getMobileId
     * and getRegion.
     */
    data class FlashOrderData(
        val memberId: Long,
        val mobileId: Long,
        val region: AXSRegionData
    )

    override fun mapUserToData(item: AXSFlashUser): FlashOrderData {
        return FlashOrderData(
            memberId = item.memberId,
            mobileId = item.mobileId,
            region = item.region
        )
    }

    override fun getMemberId(item: FlashOrderData): Long {
        return item.memberId
    }

    override fun getMobileId(item: FlashOrderData): Long {
        return item.mobileId
    }

    override fun getRegion(item: FlashOrderData): AXSRegionData {
        return item.region
    }

    /**
     * Set the mobile and member ids from the order
     * @param order The order with ticket fixed flash id assigned
     */
    fun setData(order: AXSOrder) = apply {
        // memberId and mobileId are forced non-null, so an order missing either throws a
        // NullPointerException before the base setData runs.
        setData(listOf(
            FlashOrderData(
                memberId = order.memberId!!,
                mobileId = order.mobileId!!,
                region = order.region
            )
        ))
    }

    override fun getItemData(item: FlashOrderData, barcode: Bitmap): Bitmap {
        // The barcode itself is the item data.
        return barcode
    }
}
