/*
 * Groups the types passed between the GDPR consent screen and its view model: events the UI sends,
 * the state it renders, one-off effects to finish or show an error, and a message announcing a
 * completed save.
 */
package com.belrelia.sdk.auth.ui.gdpr

import com.belrelia.sdk.regions.models.AXSLegalData
import com.belrelia.sdk.ui.UIMessage
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

object GDPRAgreementContract {

  sealed class Event : UIEvent {
    object Save : Event()
    data class SetConsent(val consent: Boolean) : Event()
  }

  /**
   * isSaving and gdprAccepted are flows rather than plain values, so their changes reach the view
   * through the flows themselves and not through a new State; the defaults emit false once.
   */
  data class State(
    val legals: AXSLegalData? = null,
    val isSaving: Flow<Boolean> = flowOf(false),
    val gdprAccepted: Flow<Boolean> = flowOf(false),
    val unsubscribeEmail: String = "",
    val axsUrl: String = ""
  ) : UIState

  sealed class Effect : UIEffect {
    object Finish: Effect()
    data class ShowError(val e: Throwable) : Effect()
  }

  enum class Message: UIMessage {
    Saved
  }
}
