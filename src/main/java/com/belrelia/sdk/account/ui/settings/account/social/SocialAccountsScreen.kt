/*
 * Shows the social-accounts settings UI from the view model's state and links Facebook connect and
 * disconnect to it. Tapping connect only sets a local flag, and the effect keyed on that flag runs
 * the sign-in. Disconnect signs out of Facebook before sending DisconnectFB. A second effect turns
 * view-model effects into navigation.
 */
package com.belrelia.sdk.account.ui.settings.account.social

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.account.account
import com.belrelia.sdk.auth.providers.facebook.FacebookLoginManager
import com.belrelia.sdk.ui.navigation.AxsScreen
import com.belrelia.sdk.ui.navigation.LocalNavController
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.koinInject

object SocialAccountsScreen : AxsScreen<SocialAccountsViewModel> {
  @Composable
  override fun Show(model: SocialAccountsViewModel) {
    val navController = LocalNavController.current
    val state by model.state.collectAsState()
    val context = LocalContext.current

    // Flag that starts the Facebook sign-in; only the connect callback sets it and the effect
    // below clears it.
    var fbSignInVisible by remember { mutableStateOf(false) }

    val fbLoginManager: FacebookLoginManager = koinInject()

    UI(state,
       signInWithFacebook = remember { { fbSignInVisible = true } },
       signOutFromFacebook = remember(fbLoginManager, model) {
         {
           fbLoginManager.signOut()
           model.setEvent(SocialAccountsContract.Event.DisconnectFB)
         }
       }) {
      navController.navigateUp()
    }

    LaunchedEffect(key1 = fbSignInVisible) {
      if (fbSignInVisible) {
        // A failed or cancelled sign-in gives null, so no ConnectFB is sent, but the flag is still
        // cleared.
        fbLoginManager.signIn(context).execute().getOrNull()?.let {
          model.setEvent(SocialAccountsContract.Event.ConnectFB(it.userId))
        }
        // Clearing the flag restarts this effect with false, which does nothing, so a later tap
        // can start a new sign-in.
        fbSignInVisible = false
      }
    }

    LaunchedEffect(Unit) {
      // collectLatest cancels an unfinished earlier effect when a newer one arrives.
      model.effect.collectLatest {
        when (it) {
          SocialAccountsContract.Effect.GoToCreatePassword -> {
            navController.navigate(target = AXSSdk.account.navigation.settings.createPassword)
          }
        }
      }
    }

  }

}
