package com.belrelia.sdk.ui.utils.async

import kotlinx.coroutines.CoroutineScope
import com.belrelia.sdk.ui.base.AxsLoadable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Runs a view model's asynchronous operation (a request returning [Result]) in its scope and hands
 * the result on.
 */
class AsyncLoader {

    /**
     * Runs [block] in [scope], then [onResult] with its result.
     */
    fun <T> load(
        scope: CoroutineScope,
        block: suspend () -> Result<T>,
        onResult: suspend (Result<T>) -> Unit = {},
    ): Job = scope.launch {
        onResult(block())
    }

    /**
     * Sets [state] to the value of [toLoading] while [block] runs, then to the value that
     * [fromResult] makes of its result.
     */
    fun <T, S> load(
        scope: CoroutineScope,
        block: suspend () -> Result<T>,
        state: MutableStateFlow<S>,
        toLoading: () -> S,
        fromResult: suspend (Result<T>) -> S,
    ): Job = scope.launch {
        state.value = toLoading()
        state.value = fromResult(block())
    }

    /**
     * Sets [state] to loading while [on] runs, then to its data or its failure, and calls [onFinish]
     * with the result.
     */
    fun <T> load(
        scope: CoroutineScope,
        on: suspend () -> Result<T>,
        state: MutableStateFlow<AxsLoadable<T>>,
        onFinish: suspend (Result<T>) -> Unit = {},
    ): Job = scope.launch {
        state.value = AxsLoadable.Loading()
        val result = on()
        state.value = result.fold({ AxsLoadable.Loaded(it) }, { AxsLoadable.Failed(it) })
        onFinish(result)
    }

    /**
     * Sets [initialState] to the value of [loadingState] while [operation] runs, then to the value
     * that [transform] makes of what it gives back.
     */
    @JvmName("loadAndTransform")
    fun <T, S> load(
        viewModelScope: CoroutineScope,
        operation: suspend () -> T,
        initialState: MutableStateFlow<S>,
        loadingState: () -> S,
        transform: suspend (T) -> S,
    ): Job = viewModelScope.launch {
        initialState.value = loadingState()
        initialState.value = transform(operation())
    }
}
