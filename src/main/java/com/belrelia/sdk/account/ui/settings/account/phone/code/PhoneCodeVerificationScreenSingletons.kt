package com.belrelia.sdk.account.ui.settings.account.phone.code

import androidx.compose.runtime.Composable
import com.belrelia.sdk.models.AXSAccountPhoneNumber

/** Sample screen content built from a fixed phone number. */
val lambda1: @Composable () -> Unit =
    @Composable {
        // Both samples pass the same state with dataReady false, so the screen is shown in its
        // not-yet-ready form. The other fields take their defaults.
        UI(
            PhoneCodeVerificationContract.State(
                 number= AXSAccountPhoneNumber(
                     "",
                     1,
                     "55500100"
                 ),
                 dataReady= false,
             ),
        )
    }


/** Sample screen content built from a fixed phone number. */
val lambda2: @Composable () -> Unit =
    @Composable {
        // Same content as lambda1, so each one renders an identical screen.
        UI(
            PhoneCodeVerificationContract.State(
                 number= AXSAccountPhoneNumber(
                     "",
                     1,
                     "55500100"
                 ),
                 dataReady= false,
             ),
        )
    }
