/*
 * Checks how a view model listening on MessageQueue turns a message into an effect, and how
 * AxsBannerState shows and hides banners over time. This runs under Robolectric's paused main
 * looper. Every coroutine runs on a Dispatchers.Main scope, so nothing runs until idle() drains
 * the main looper. Idling for a duration also moves the clock forward, which is what lets the
 * auto-dismiss delay pass. The scope is cancelled after each test so no collector outlives it.
 */
package com.belrelia.sdk.ui

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.ui.base.BaseViewModel
import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import com.belrelia.sdk.ui.widgets.custom.AxsBannerData
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.BannerColorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class MessageQueueBannerTest {

    /**
     * Two distinct messages, so the test can show that only CardAdded leads to an effect.
     */
    private object CardAdded : UIMessage
    private object Other : UIMessage

    private class Effect(val closeable: Boolean) : UIEffect

    /** Shows a banner when a card is added elsewhere; other messages are not its concern. */
    private class CardsViewModel(queue: MessageQueue) : BaseViewModel<UIState, UIEvent, Effect>() {
        init {
            // listenAll passes every message, so the model filters: only CardAdded sets an effect.
            queue.listenAll { if (it == CardAdded) setEffect { Effect(closeable = false) } }
        }

        override fun createInitialState(): UIState = object : UIState {}
    }

    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() = scope.cancel()

    /**
     * With 0, this runs only work due now. A longer duration advances the paused clock and runs
     * what falls due, such as a delayed dismissal.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aMessageShowsABannerThatHidesItself() {
        val queue = MessageQueue()
        val model = CardsViewModel(queue)
        val banner = AxsBannerState(scope)
        scope.launch {
            model.effect.collect {
                banner.show(AxsBannerData.AutoDismissable(BannerColorType.Success, "Card added"))
            }
        }
        // The effect collector has to be running before anything is sent, or the effect would find
        // no collector yet.
        idle()

        scope.launch { queue.send(Other) }
        idle()
        // Other set no effect, so no banner was shown.
        assertNull(banner.data)

        scope.launch { queue.send(CardAdded) }
        idle()
        assertEquals("Card added", (banner.data as AxsBannerData.AutoDismissable).text.text)

        // Advancing the clock by AUTO_DISMISS_MILLIS lets the auto-dismissable banner remove
        // itself.
        idle(AxsBannerState.AUTO_DISMISS_MILLIS)
        assertNull(banner.data)
    }

    @Test
    fun aCloseableBannerReplacingAnAutoDismissableOneStaysUntilHidden() {
        val banner = AxsBannerState(scope)
        banner.show(AxsBannerData.AutoDismissable(BannerColorType.Info, "Saved"))
        // showError replaces the auto-dismissable banner with a Closeable one. Waiting twice the
        // dismiss time shows that the earlier banner's timer does not clear the new one, so only
        // hide() does.
        banner.showError(IllegalStateException("Failed"))
        idle(AxsBannerState.AUTO_DISMISS_MILLIS * 2)
        assertTrue(banner.data is AxsBannerData.Closeable)

        banner.hide()
        assertNull(banner.data)
    }
}
