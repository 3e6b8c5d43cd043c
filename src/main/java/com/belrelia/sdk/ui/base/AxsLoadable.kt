package com.belrelia.sdk.ui.base

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Data that is being loaded, has been loaded or failed to load.
 */
sealed class AxsLoadable<T> {
    class Loading<T> : AxsLoadable<T>()

    data class Loaded<T>(val data: T) : AxsLoadable<T>()

    data class Failed<T>(val error: Throwable? = null) : AxsLoadable<T>()
}

/**
 * A flow that starts as [AxsLoadable.Loading], for data yet to be loaded.
 */
fun <T> createLoadableFlow(): MutableStateFlow<AxsLoadable<T>> = MutableStateFlow(AxsLoadable.Loading())

/**
 * A flow that starts as [AxsLoadable.Loaded] with the given data.
 */
fun <T> createLoadableFlow(data: T): MutableStateFlow<AxsLoadable<T>> = MutableStateFlow(AxsLoadable.Loaded(data))
