/*
 * Builds navigation actions for the payout screens: each method returns an AxsNavHostController
 * extension lambda whose block navigates to a payments destination, passing a PayoutMethodData
 * built from the user.
 */
package com.belrelia.sdk.payments.ui.payout

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.payments.models.AXSPayoutMethod
import com.belrelia.sdk.payments.navigation.PayoutMethodData
import com.belrelia.sdk.payments.payments
import com.belrelia.sdk.ui.navigation.AxsNavHostController
import com.belrelia.sdk.ui.navigation.NavDirections

private class PaymentMethodsNavDirections() : NavDirections() {

    /**
     * Only the edit route carries the chosen method; the add and transfer routes leave it null.
     */
    fun editPayoutMethod(method: AXSPayoutMethod, user: AXSFlashUser): AxsNavHostController.() -> Unit = navDirection {
        navigate(
            AXSSdk.payments.navigation.editPayoutMethod,
            PayoutMethodData(user, method)
        )
    }

    fun addPayoutMethod(user: AXSFlashUser): AxsNavHostController.() -> Unit = navDirection {
        navigate(
            AXSSdk.payments.navigation.addPayoutMethod,
            PayoutMethodData(user)
        )
    }

    /**
     * The transfer-balance destination takes the same payout argument type as the add and edit
     * routes.
     */
    fun transferMoney(user: AXSFlashUser): AxsNavHostController.() -> Unit = navDirection {
        navigate(
            AXSSdk.payments.navigation.transferBalance,
            PayoutMethodData(user)
        )
    }
}
