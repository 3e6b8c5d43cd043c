package com.belrelia.sdk.auth

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * Flash users for the previews of the screens that show one (bank accounts, mobile ID).
 */
class FlashUserPreviewProvider : PreviewParameterProvider<AXSFlashUser> {
    override val values: Sequence<AXSFlashUser> = sequenceOf(
        AXSFlashUser(memberId = 9001, mobileId = 7001, email = "ada.fan@belrelia.example", region = AXSRegionData.US, firstName = "Ada", lastName = "Fan"),
    )
}
