/*
 * Describes the navigation action from the transfer preview screen to the OTP screen. The
 * companion factory fills in defaults and returns a data class, whose action id and argument
 * bundle the navigation component reads. The bundle carries the phone-editing flag and the OTP
 * type, and the storage form for the type is picked at runtime.
 */
package com.belrelia.sdk.ui.content.tickets.details.transferred.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.R
import java.io.Serializable

class PreviewTransferFragmentDirections private constructor() {
  companion object {
    public fun actionAxsPreviewTransferToOtp(allowPhoneEditing: Boolean = false, type:
        AXSOtpType = AXSOtpType.ProtectedAction): NavDirections =
        ActionAxsPreviewTransferToOtp(allowPhoneEditing, type)
  }

  data class ActionAxsPreviewTransferToOtp(
    public val allowPhoneEditing: Boolean = false,
    public val type: AXSOtpType = AXSOtpType.ProtectedAction
  ) : NavDirections {
    public override val actionId: Int
      get() = R.id.action_axs_preview_transfer_to_otp

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("allowPhoneEditing", this.allowPhoneEditing)
        // Parcelable is checked first and Serializable second; if AXSOtpType implements neither,
        // no "type" entry is written.
        if (Parcelable::class.java.isAssignableFrom(AXSOtpType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AXSOtpType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        return result
      }
  }
}
