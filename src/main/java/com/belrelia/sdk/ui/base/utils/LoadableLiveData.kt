package com.belrelia.sdk.ui.base.utils

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One state of a [LoadableLiveData]: the data of the last finished load (null while nothing was
 * loaded or when the last load failed) and whether a load is running.
 */
data class LoadableLiveDataState<T>(
    val data: T,
    val isLoading: Boolean = false
)

/**
 * LiveData of data that is loaded in the background. Observers get a state when a load starts
 * (data of the previous load kept) and when it finishes (its result; null when it failed).
 */
open class LoadableLiveData<T>(initialValue: T? = null) :
    LiveData<LoadableLiveDataState<T>>(state(initialValue, false)) {

    private var job: Job? = null

    val data: T?
        get() = value?.data

    val isLoading: Boolean
        get() = value?.isLoading == true

    /** Hands the current state to the observers again. */
    fun notifyObservers() {
        value = value
    }

    /**
     * Starts a load on [coroutineScope]; [loadingBlock] runs on the IO dispatcher. With [force]
     * a running load is cancelled and replaced; without it, a call during a running load is
     * ignored.
     */
    fun load(
        coroutineScope: CoroutineScope,
        force: Boolean = true,
        loadingBlock: suspend () -> T?
    ) {
        if (!force && isLoading) return
        job?.cancel()
        setValue(state(data, true))
        job = coroutineScope.launch(UI) {
            val result = try {
                withContext(IO) { loadingBlock() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            setValue(state(result, false))
        }
    }

    /**
     * Sets the data. With [shouldSetState] the load state ends (a running load is cancelled);
     * without it only the data changes and the loading flag stays as it was.
     */
    fun setValue(data: T?, shouldSetState: Boolean = true) {
        if (shouldSetState) {
            job?.cancel()
            setValue(state(data, false))
        } else {
            setValue(state(data, isLoading))
        }
    }

    /**
     * [setValue] from any thread.
     */
    fun postValue(data: T?, shouldSetState: Boolean = true) {
        if (shouldSetState) {
            job?.cancel()
            postValue(state(data, false))
        } else {
            postValue(state(data, isLoading))
        }
    }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> state(data: T?, isLoading: Boolean) = LoadableLiveDataState(data as T, isLoading)
    }
}
