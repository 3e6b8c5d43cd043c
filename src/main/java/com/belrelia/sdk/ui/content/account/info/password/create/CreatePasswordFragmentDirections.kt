/*
 * Builds the navigation actions for the create-password screen. One returns to account info; the
 * other delegates to AxsMyAccountDirections to go back to My Account, passing
 * AXSAccountNotification.None unless a notification is given.
 */
package com.belrelia.sdk.ui.content.account.info.password.create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.AxsMyAccountDirections
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.content.account.AXSAccountNotification

class CreatePasswordFragmentDirections private constructor() {
  companion object {
    fun actionAxsCreatePasswordBackToAccountInfo(): NavDirections =
        ActionOnlyNavDirections(R.id.action_axs_create_password_back_to_account_info)

    fun actionAxsGlobalBackToMyAccount(notification: AXSAccountNotification = AXSAccountNotification.None):
        NavDirections = AxsMyAccountDirections.actionAxsGlobalBackToMyAccount(notification)
  }
}
