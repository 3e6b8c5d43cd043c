/*
 * Drives the GDPR consent screen. The state exposes the legal data for the current locale and live
 * flows for saving progress and consent. Consent toggles write straight to the consent flow, and
 * Save sends the marketing consent through the auth manager. While that request runs, the async
 * loader drives the loading flow. On success the screen is told to finish and a Saved message is
 * queued, and any failure becomes an error effect.
 */
package com.belrelia.sdk.auth.ui.gdpr

import androidx.lifecycle.viewModelScope
import com.belrelia.sdk.auth.managers.AuthManager
import com.belrelia.sdk.auth.ui.gdpr.GDPRAgreementContract.Effect
import com.belrelia.sdk.auth.ui.gdpr.GDPRAgreementContract.Event
import com.belrelia.sdk.auth.ui.gdpr.GDPRAgreementContract.Message
import com.belrelia.sdk.auth.ui.gdpr.GDPRAgreementContract.State
import com.belrelia.sdk.managers.GDPRManager
import com.belrelia.sdk.regions.managers.RegionsManager
import com.belrelia.sdk.shared.models.AXSAccessToken
import com.belrelia.sdk.shared.models.AXSRegionData
import com.belrelia.sdk.ui.MessageQueue
import com.belrelia.sdk.ui.base.BaseFlowViewModel
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.utils.async.AsyncLoader
import kotlinx.coroutines.flow.MutableStateFlow

class GDPRAgreementViewModel(
  private val token: AXSAccessToken?,
  private val regionsManager: RegionsManager,
  private val authManager: AuthManager,
  private val asyncLoader: AsyncLoader,
  private val messageQueue: MessageQueue,
  gdprManager: GDPRManager
) : BaseFlowViewModel<State, Event, UIEffect>() {

  /**
   * Shared with the state as isSaving, and handed to the async loader as the state it drives
   * during the save.
   */
  private val isLoading = MutableStateFlow(false)
  // Consent counts as given when GDPR does not apply
  private val gdprAccepted = MutableStateFlow(!gdprManager.isGdprApplicable())

  override fun createInitialState(): State = State(
    legals = regionsManager.currentLocaleData,
    isSaving = isLoading,
    gdprAccepted = gdprAccepted,
    axsUrl = AXSRegionData.current.axsWebUrl
  )

  override fun handleEvent(event: Event) {
    when (event) {
      is Event.Save -> signUp()
      is Event.SetConsent -> gdprAccepted.value = event.consent
    }
  }

  private fun signUp() {
    // With no legal data for the current locale nothing is sent; the view gets an error effect
    // carrying an empty Throwable instead.
    val legals = state.legals ?: run {
      setEffect { Effect.ShowError(Throwable()) }
      return
    }
    asyncLoader.load(
      scope = viewModelScope,
      block = {
        authManager.saveMarketingConsent(legals, gdprAccepted.value, token).execute()
      },
      state = isLoading,
      toLoading = { true },
    ) {
      if (it.isSuccess) {
        setEffect { Effect.Finish }
        messageQueue.send(Message.Saved)
      }
      it.exceptionOrNull()?.let { e -> setEffect { Effect.ShowError(e) } }
      false
    }
  }
}
