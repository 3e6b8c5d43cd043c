/*
 * Supplies a mobile ID screen with member and mobile id pairs, turns a pair into a QR bitmap
 * through the barcode repository, and reloads one member's users through updateStatus. Calling
 * showOnly first narrows getBarcodesData to that member; without it every linked user is listed.
 */
package com.belrelia.sdk.ui.content.tickets.helpers

import android.graphics.Bitmap
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.api.barcode.BarcodeRepository
import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.core.models.flashseats.User
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData

class UserMobileIdModel(
    private val userRepository: UserRepository = AXSSDK.getUser(),
    private val barcodeRepository: BarcodeRepository = AXSSDK.getBarcode()
): BaseViewModel() {
    val updateStatus: LoadableLiveData<Unit> = LoadableLiveData(Unit)
    private var barcodeData: BarcodeDataSource? = null

    data class BarcodeDataSource(val memberId: Long, val mobileId: Long)

    fun showOnly(memberId: Long, mobileId: Long) {
        barcodeData = BarcodeDataSource(memberId, mobileId)
    }

    // Linked users, narrowed to the member set by showOnly; falls back to that member alone.
    fun getBarcodesData(): List<BarcodeDataSource> = userRepository.getLinkedFlashUsers()
        ?.filter {
            // With no showOnly pair every linked user passes; a null user list and no pair give an
            // empty list.
            barcodeData == null || (it.memberId == barcodeData?.memberId)
        }
        ?.takeIf { it.isNotEmpty() }
        ?.map { BarcodeDataSource(memberId = it.memberId, mobileId = it.mobileId) }
        ?.toList()
        ?: barcodeData?.let { listOf(it) }
        ?: emptyList()

    fun getBarcode(memberId: Long, mobileId: Long): Bitmap =
        barcodeRepository.generateMobileIdQR(memberId, mobileId)

    fun refresh(data: BarcodeDataSource) {
        // The reload runs in the view model's scope, and updateStatus is given the reload result's
        // data field.
        updateStatus.load(scope) {
            userRepository.reloadFSUsers(listOf(data.memberId)).data
        }
    }
}
