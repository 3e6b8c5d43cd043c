/*
 * Draws an outlined info icon as a composable that, on tap, runs AddBankAccountFormInfoIconClick2
 * with the same keyboard controller and bottom sheet it was built with.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.belrelia.sdk.ui.providers.BottomSheetProvider

class AddBankAccountFormInfoIcon2(
    private val keyboardController: SoftwareKeyboardController?,
    private val bottomSheet: BottomSheetProvider
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The content description is an empty string.
        Icon(
            Icons.Outlined.Info, "", modifier = Modifier
                .clip(RoundedCornerShape(25f))
                .clickable(onClick = AddBankAccountFormInfoIconClick2(keyboardController, bottomSheet))
        )
    }
}
