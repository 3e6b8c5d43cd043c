/*
 * Builds NavDirections for the change-password screen: an action-only route back to account info,
 * and a pass-through to the shared back-to-My-Account action whose notification defaults to None.
 */
package com.belrelia.sdk.ui.content.account.info.password.change

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.AxsMyAccountDirections
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.account.AXSAccountNotification

class ChangePasswordFragmentDirections private constructor() {
  companion object {
    fun actionAxsChangePasswordBackToAccountInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_axs_change_password_back_to_account_info)

    fun actionAxsGlobalBackToMyAccount(notification: AXSAccountNotification =
        AXSAccountNotification.None): NavDirections = AxsMyAccountDirections.actionAxsGlobalBackToMyAccount(notification)
  }
}
