/*
 * Bridges Lifecycle events into Compose. Each composable registers a LifecycleEventObserver inside
 * a DisposableEffect and removes it on dispose, so no observer outlives the composition or a
 * change of key.
 */
package com.belrelia.sdk.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Runs [block] each time the lifecycle reaches [event], while this is in composition.
 */
@Composable
fun Lifecycle.collect(event: Lifecycle.Event, block: () -> Unit) {
    // The observer calls the latest lambda without restarting the effect each time the caller
    // recomposes with a new block.
    val currentBlock by rememberUpdatedState(block)
    DisposableEffect(this, event) {
        val observer = LifecycleEventObserver { _, received ->
            if (received == event) currentBlock()
        }
        addObserver(observer)
        onDispose { removeObserver(observer) }
    }
}

/**
 * The lifecycle's latest event, as Compose state.
 */
@Composable
fun Lifecycle.observeAsState(): State<Lifecycle.Event?> {
    // Stays null only until the observer is added, because adding it replays the events up to the
    // lifecycle's current state.
    val state = remember(this) { mutableStateOf<Lifecycle.Event?>(null) }
    DisposableEffect(this) {
        val observer = LifecycleEventObserver { _, event -> state.value = event }
        addObserver(observer)
        onDispose { removeObserver(observer) }
    }
    return state
}
