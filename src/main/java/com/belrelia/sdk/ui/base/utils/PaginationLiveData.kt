package com.belrelia.sdk.ui.base.utils

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One state of a [PaginationLiveData].
 *
 * @property data the items of every page loaded so far
 * @property pendingPage the zero-based page that the next (or the running) load asks for
 * @property loadedPages how many pages [data] holds
 * @property error whether the last load failed (its block gave null or threw)
 * @property reset whether the running or last load started over from the first page
 */
data class PaginationLiveDataState<T>(
    val data: List<T>,
    val isLoading: Boolean = false,
    val error: Boolean = false,
    val reset: Boolean = false,
    val hasMorePages: Boolean = true,
    val pendingPage: Int = 0,
    val loadedPages: Int = 0
)

/**
 * LiveData of a list that is loaded page by page. Each load asks its block for the page
 * [PaginationLiveDataState.pendingPage] and appends the result.
 */
open class PaginationLiveData<T>(private val initialData: List<T> = emptyList()) :
    LiveData<PaginationLiveDataState<T>>(PaginationLiveDataState(initialData)) {

    private var job: Job? = null

    /**
     * Tells from the last page loaded whether another page may follow; null means no more
     * pages until [reset]. By default a non-empty page means more may follow.
     */
    var hasMorePagesMatcher: ((List<T>) -> Boolean)? = DEFAULT_MATCHER

    var totalResults: Int = 0

    val data: List<T>
        get() = state.data

    val isLoading: Boolean
        get() = state.isLoading

    private val state: PaginationLiveDataState<T>
        get() = value!!

    /**
     * Loads the next page on [coroutineScope]; [block] runs on the IO dispatcher. Without
     * [force], nothing starts while a load is running or when no more pages are expected; with
     * it, a running load is cancelled. With [reset] the load asks for the first page again and
     * its result replaces the list (the old items stay shown until then).
     */
    fun load(
        coroutineScope: CoroutineScope,
        force: Boolean = false,
        reset: Boolean = false,
        block: suspend (PaginationLiveDataState<T>) -> List<T>?
    ) {
        val current = state
        if (!force && (current.isLoading || !current.hasMorePages)) return
        job?.cancel()
        val startOver = reset || (current.isLoading && current.reset)
        val loading = current.copy(
            isLoading = true,
            error = false,
            reset = startOver,
            pendingPage = if (startOver) 0 else current.loadedPages,
            loadedPages = if (startOver) 0 else current.loadedPages
        )
        value = loading
        job = coroutineScope.launch(UI) {
            val page = try {
                withContext(IO) { block(loading) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            value = if (page == null) {
                loading.copy(isLoading = false, error = true, loadedPages = current.loadedPages)
            } else {
                val loaded = loading.pendingPage + 1
                loading.copy(
                    data = if (startOver) page else current.data + page,
                    isLoading = false,
                    hasMorePages = hasMorePagesMatcher?.invoke(page) ?: false,
                    pendingPage = loaded,
                    loadedPages = loaded
                )
            }
        }
    }

    /**
     * Drops every loaded page: cancels a running load and goes back to the initial list.
     */
    fun reset() {
        job?.cancel()
        hasMorePagesMatcher = DEFAULT_MATCHER
        value = PaginationLiveDataState(initialData)
    }

    private companion object {
        val DEFAULT_MATCHER: (List<Any?>) -> Boolean = { it.isNotEmpty() }
    }
}
