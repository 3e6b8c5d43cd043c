/*
 * Defines the one navigation action back to the my-account destination, whose
 * AXSAccountNotification argument defaults to None. The companion factory wraps it as
 * NavDirections, and the arguments Bundle stores the notification under the key notification.
 */
package com.belrelia.sdk.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.content.account.AXSAccountNotification
import java.io.Serializable

class AxsMyAccountDirections private constructor() {
  public data class ActionAxsGlobalBackToMyAccount(
    public val notification: AXSAccountNotification = AXSAccountNotification.None
  ) : NavDirections {
    override public val actionId: Int
      get() = R.id.action_axs_global_back_to_my_account

    @Suppress("CAST_NEVER_SUCCEEDS")
    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike ActionAuthToOtp, the notification is non-null, so it is cast to non-nullable
        // types. If the type implements neither interface, the Bundle stays empty.
        if (Parcelable::class.java.isAssignableFrom(AXSAccountNotification::class.java)) {
          result.putParcelable("notification", this.notification as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AXSAccountNotification::class.java)) {
          result.putSerializable("notification", this.notification as Serializable)
        }
        return result
      }
  }

  public companion object {
    /**
     * Calling with no argument sends AXSAccountNotification.None rather than null.
     */
    public fun actionAxsGlobalBackToMyAccount(notification: AXSAccountNotification =
        AXSAccountNotification.None): NavDirections = ActionAxsGlobalBackToMyAccount(notification)
  }
}
