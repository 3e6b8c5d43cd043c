package com.belrelia.sdk.tickets.ui.shared.flows

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import com.belrelia.sdk.ui.widgets.custom.AxsBanner
import com.belrelia.sdk.ui.widgets.custom.AxsBannerState
import com.belrelia.sdk.ui.widgets.custom.AxsBottomActionPanel
import com.belrelia.sdk.ui.widgets.custom.rememberBannerState

/**
 * Multi-mode flow layout for tickets with Effect support.
 *
 * Use when your modes need to emit effects.
 *
 * @param state current state emitted by the mode
 * @param sendEvent event sender
 * @param activeMode the current active mode
 * @param modes flow modes supported by tickets
 * @param actionCta main action button text
 * @param actionEnabled main action button enabled state
 * @param isLoading main action button loading state
 * @param sendEffect effect sender (for modes that need to communicate with parent)
 * @param openPreviousMode trigger previous mode
 * @param isModal modal mode flag
 * @param action main action button is clicked
 */
@Composable
fun <State : UIState, Event : UIEvent, Effect> AxsTicketsFlowLayout(
    state: State,
    sendEvent: (Event) -> Unit,
    activeMode: AxsTicketsFlowMode<State, Event, Effect>,
    modes: List<AxsTicketsFlowMode<State, Event, Effect>>,
    actionCta: String,
    actionEnabled: Boolean = true,
    isLoading: Boolean = false,
    isHaptic: Boolean,
    bannerState: AxsBannerState = rememberBannerState(),
    sendEffect: (Effect) -> Unit,
    openPreviousMode: () -> Unit,
    isModal: Boolean,
    action: () -> Unit,
) {
    // indexOf uses equals, so the toolbar position depends on modes holding the exact mode
    // instance or an equal one. If activeMode is absent, the toolbar receives -1.
    val activeIndex = modes.indexOf(activeMode)

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        AxsTicketsFlowToolbar(
            currentPosition = activeIndex,
            modes = modes.map { it.getTitle() },
            isModal = isModal,
            popBack = openPreviousMode
        )

        // The banner sits between the toolbar and the content and shares the caller's bannerState.
        AxsBanner(bannerState, null)

        // Crossfade keys on activeMode, so the content and action panel fade whenever the mode
        // instance changes. The toolbar and banner stay outside it and do not animate.
        Crossfade(
            targetState = activeMode
        ) { mode ->
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) lets the mode content take the remaining height, which keeps the
                // action panel pinned to the bottom of the column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(color = MaterialTheme.colors.background)
                ) {
                    // The mode draws with the shared state and both senders. Effects go to the
                    // parent through sendEffect rather than through state.
                    mode.Show(
                        state = state,
                        sendEvent = sendEvent,
                        sendEffect = sendEffect
                    )
                }
                // The panel is inside the Crossfade, so it fades together with the mode content it
                // belongs to.
                AxsBottomActionPanel(
                    title = actionCta,
                    backgroundColor = MaterialTheme.colors.background,
                    enabled = actionEnabled,
                    enableLoadingEffectOnClick = isHaptic,
                    isLoading = isLoading,
                    onClick = action,
                )
            }
        }
    }
}

/**
 * Multi-mode flow layout for tickets (standard version without Effect parameter).
 *
 * Use when your modes only use state/event pattern.
 */
@Composable
fun <State : UIState, Event : UIEvent> AxsTicketsFlowLayout(
    state: State,
    sendEvent: (Event) -> Unit,
    activeMode: AxsFlowMode<State, Event>,
    modes: List<AxsFlowMode<State, Event>>,
    actionCta: String,
    actionEnabled: Boolean = true,
    isLoading: Boolean = false,
    isHaptic: Boolean = false,
    bannerState: AxsBannerState = rememberBannerState(),
    openPreviousMode: () -> Unit,
    isModal: Boolean,
    action: () -> Unit,
) {
    // Builds the standard bottom panel and hands it to the bottomAction overload. This means this
    // path gets imePadding, which the effect-aware overload does not apply.
    AxsTicketsFlowLayout(
        state = state,
        sendEvent = sendEvent,
        activeMode = activeMode,
        modes = modes,
        bannerState = bannerState,
        openPreviousMode = openPreviousMode,
        isModal = isModal,
        bottomAction = {
            AxsBottomActionPanel(
                title = actionCta,
                backgroundColor = MaterialTheme.colors.background,
                enabled = actionEnabled,
                enableLoadingEffectOnClick = isHaptic,
                isLoading = isLoading,
                onClick = action,
            )
        }
    )
}

/**
 * Multi-mode bottom sheet layout for ticket flows with custom bottom action.
 *
 * When you need full control over the bottom action area,
 * pass a [bottomAction] composable. Uses [imePadding] so content shifts above
 * the keyboard when text fields are focused.
 *
 * @param state current state emitted by the mode
 * @param sendEvent event sender
 * @param activeMode the current active mode
 * @param modes flow modes supported by tickets
 * @param openPreviousMode trigger previous mode
 * @param isModal modal mode flag
 * @param bottomAction custom composable rendered below the mode content
 */
@Composable
fun <State : UIState, Event : UIEvent> AxsTicketsFlowLayout(
    state: State,
    sendEvent: (Event) -> Unit,
    activeMode: AxsFlowMode<State, Event>,
    modes: List<AxsFlowMode<State, Event>>,
    bannerState: AxsBannerState = rememberBannerState(),
    openPreviousMode: () -> Unit,
    isModal: Boolean,
    bottomAction: @Composable () -> Unit,
) {
    // indexOf uses equals, so activeMode must be in modes for the toolbar to show a real position.
    // Otherwise it receives -1.
    val activeIndex = modes.indexOf(activeMode)

    // imePadding lifts the whole column, including bottomAction, above the soft keyboard. Without
    // it, a focused text field could sit under the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
    ) {

        AxsTicketsFlowToolbar(
            currentPosition = activeIndex,
            modes = modes.map { it.getTitle() },
            isModal = isModal,
            popBack = openPreviousMode
        )

        AxsBanner(bannerState, null)

        Crossfade(
            targetState = activeMode
        ) { mode ->
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) lets the mode content fill the remaining height, keeping bottomAction
                // at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .background(color = MaterialTheme.colors.background)
                ) {
                    // State/event modes render through Content, which receives no effect sender.
                    mode.Content(state, sendEvent)
                }
                // bottomAction is rendered inside the Crossfade, so it is recomposed and faded
                // with each mode change.
                bottomAction()
            }
        }
    }
}

/**
 * Multi-mode flow layout for tickets with a per-mode action label.
 *
 * This version supports modes that need to emit effects to parent.
 *
 * @param state current state emitted by the mode
 * @param sendEvent event sender
 * @param activeMode the current active mode
 * @param modes flow modes supported by tickets
 * @param getActionLabel returns the main action button text based on the current mode
 * @param actionEnabled main action button enabled state
 * @param isLoading main action button loading state
 * @param isHaptic main action button click haptic enabled/disabled
 * @param sendEffect effect sender (for modes that need to communicate with parent)
 * @param openPreviousMode trigger previous mode
 * @param isModal modal mode flag
 * @param action main action button is clicked
 */
@Composable
fun <State : UIState, Event : UIEvent, Effect> AxsTicketsFlowLayout(
    state: State,
    sendEvent: (Event) -> Unit,
    activeMode: AxsTicketsFlowMode<State, Event, Effect>,
    modes: List<AxsTicketsFlowMode<State, Event, Effect>>,
    getActionLabel: @Composable (AxsTicketsFlowMode<State, Event, Effect>) -> String,
    actionEnabled: Boolean = true,
    isLoading: Boolean = false,
    isHaptic: (AxsTicketsFlowMode<State, Event, Effect>) -> Boolean = { false },
    bannerState: AxsBannerState = rememberBannerState(),
    sendEffect: (Effect) -> Unit,
    openPreviousMode: () -> Unit,
    isModal: (Int) -> Boolean = { it == 0 },
    action: (AxsTicketsFlowMode<State, Event, Effect>) -> Unit,
) {

    // Delegates to the effect-aware overload with the fixed label. The label and haptic flag are
    // read from the current activeMode on each recomposition, so they follow mode changes without
    // extra state. With the default isModal, only the first mode (index 0) is modal; a mode
    // missing from modes gives index -1 and so is not modal.
    AxsTicketsFlowLayout(
        state = state,
        sendEvent = sendEvent,
        activeMode = activeMode,
        modes = modes,
        actionCta = getActionLabel(activeMode),
        actionEnabled = actionEnabled,
        isLoading = isLoading,
        isHaptic = isHaptic(activeMode),
        bannerState = bannerState,
        sendEffect = sendEffect,
        openPreviousMode = openPreviousMode,
        isModal = isModal(modes.indexOf(activeMode)),
        action = {
            action(activeMode)
        }
    )
}

/**
 * Multi-mode flow layout for tickets with a per-mode action label.
 *
 * Use when your modes only use state/event pattern.
 */
@Composable
fun <State : UIState, Event : UIEvent> AxsTicketsFlowLayout(
    state: State,
    sendEvent: (Event) -> Unit,
    activeMode: AxsFlowMode<State, Event>,
    modes: List<AxsFlowMode<State, Event>>,
    getActionLabel: @Composable (AxsFlowMode<State, Event>) -> String,
    actionEnabled: Boolean = true,
    isLoading: Boolean = false,
    isHaptic: (AxsFlowMode<State, Event>) -> Boolean = { false },
    bannerState: AxsBannerState = rememberBannerState(),
    openPreviousMode: () -> Unit,
    isModal: (Int) -> Boolean = { it == 0 },
    action: (AxsFlowMode<State, Event>) -> Unit,
) {

    // Same resolution as the effect-aware per-mode overload, but delegates to the fixed-label
    // state/event overload, which then routes through the bottomAction overload. The action lambda
    // captures activeMode from this composition, so a click reports the mode that was shown when
    // it was composed.
    AxsTicketsFlowLayout(
        state = state,
        sendEvent = sendEvent,
        activeMode = activeMode,
        modes = modes,
        actionCta = getActionLabel(activeMode),
        actionEnabled = actionEnabled,
        isLoading = isLoading,
        isHaptic = isHaptic(activeMode),
        bannerState = bannerState,
        openPreviousMode = openPreviousMode,
        isModal = isModal(modes.indexOf(activeMode)),
        action = {
            action(activeMode)
        }
    )
}
