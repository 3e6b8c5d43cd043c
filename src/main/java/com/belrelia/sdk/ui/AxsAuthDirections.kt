/*
 * Builds the navigation actions out of the auth destination, one factory per action id, as
 * NavDirections for a NavController. Six of the seven factories return argument-free
 * ActionOnlyNavDirections. Only the OTP action carries data: an optional phone number, stored in
 * its arguments Bundle under the key phoneNumber.
 */
package com.belrelia.sdk.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.models.AXSAccountPhoneNumber
import java.io.Serializable

/**
 * The private constructor means instances are never made, so callers go through the companion
 * factories.
 */
class AxsAuthDirections private constructor() {
  public data class ActionAuthToOtp(
    public val phoneNumber: AXSAccountPhoneNumber? = null
  ) : NavDirections {
    override public val actionId: Int
      get() = R.id.action_auth_to_otp

    /**
     * Each cast runs only in the branch whose runtime check has proved it valid, so the static
     * cast warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle method is chosen at runtime from the interfaces AXSAccountPhoneNumber
        // implements. If it is neither Parcelable nor Serializable, the returned Bundle is empty
        // and the destination gets no phone number.
        if (Parcelable::class.java.isAssignableFrom(AXSAccountPhoneNumber::class.java)) {
          result.putParcelable("phoneNumber", this.phoneNumber as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AXSAccountPhoneNumber::class.java)) {
          result.putSerializable("phoneNumber", this.phoneNumber as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun actionAuthToGdpr(): NavDirections = ActionOnlyNavDirections(R.id.action_auth_to_gdpr)

    public fun actionAuthToNewPassword(): NavDirections = ActionOnlyNavDirections(R.id.action_auth_to_new_password)

    /**
     * With the default null, a matching branch still puts the phoneNumber key, with a null value.
     */
    public fun actionAuthToOtp(phoneNumber: AXSAccountPhoneNumber? = null): NavDirections =
        ActionAuthToOtp(phoneNumber)

    public fun actionAuthToPartnerSignIn(): NavDirections = ActionOnlyNavDirections(R.id.action_auth_to_partner_sign_in)

    public fun actionAuthToPlusIdDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_auth_to_plus_id_details)

    public fun actionAuthToUnverifiedAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_auth_to_unverified_account)

    public fun actionAuthToVerifyAccount(): NavDirections = ActionOnlyNavDirections(R.id.action_auth_to_verify_account)
  }
}
