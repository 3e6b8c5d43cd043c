/*
 * Builds the sign-up screen's two navigation actions: one to a web page, carrying its url and
 * title, and one back to sign-in, carrying nothing.
 */
package com.belrelia.sdk.ui.content.auth.signup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.R

/** The sign-up screen's actions in the auth graph (`axs_auth`), as the navigation build writes them. */
public class SignUpFragmentDirections private constructor() {
  private data class ActionAxsSignUpToWebPage(
    public val url: String,
    public val title: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_axs_sign_up_to_web_page

    /**
     * Rebuilt on each read; title is always written, as an empty string when none was given.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
      }
  }

  public companion object {
    public fun actionAxsSignUpToWebPage(url: String, title: String = ""): NavDirections =
      ActionAxsSignUpToWebPage(url, title)

    /**
     * ActionOnlyNavDirections supplies an empty arguments Bundle.
     */
    public fun actionAxsSignUpToSignIn(): NavDirections =
      ActionOnlyNavDirections(R.id.action_axs_sign_up_to_sign_in)
  }
}
