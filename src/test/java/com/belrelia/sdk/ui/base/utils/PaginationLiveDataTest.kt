/*
 * Checks PaginationLiveData's page bookkeeping against a fixed map of three pages, the last of
 * them empty. loadAndWait starts one load in the test scope and pumps the main looper until
 * isLoading clears, so each call sees the state the previous one left. The block receives the
 * current PaginationLiveDataState and returns a page or null. Null marks an error and keeps the
 * same pendingPage for the next try, and an empty page ends paging. reset, or a load with reset =
 * true, goes back to page 0.
 */
package com.belrelia.sdk.ui.base.utils

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PaginationLiveDataTest {

    private val scope = CoroutineScope(SupervisorJob() + UI)

    @After
    fun tearDown() = scope.cancel()

    private val pages = mapOf(0 to listOf("a", "b"), 1 to listOf("c"), 2 to emptyList())

    private fun PaginationLiveData<String>.loadAndWait(force: Boolean = false, reset: Boolean = false,
                                                      block: (PaginationLiveDataState<String>) -> List<String>?) {
        load(scope, force, reset) { block(it) }
        awaitMain { !isLoading }
    }

    @Test
    fun pagesAppendUntilAnEmptyPageEndsThem() {
        val list = PaginationLiveData<String>()
        val asked = mutableListOf<Int>()
        // Four loads are made for three pages. Page 2 comes back empty, so hasMorePages becomes
        // false and the fourth call never runs its block. asked therefore stays [0, 1, 2], and
        // loadedPages is 3.
        repeat(4) { list.loadAndWait { asked += it.pendingPage; pages[it.pendingPage] } }

        assertEquals(listOf(0, 1, 2), asked)
        assertEquals(listOf("a", "b", "c"), list.data)
        assertFalse(list.value!!.hasMorePages)
        assertEquals(3, list.value!!.loadedPages)
    }

    @Test
    fun aFailedPageIsAskedAgainAndAResetStartsOver() {
        val list = PaginationLiveData<String>()
        list.loadAndWait { pages[it.pendingPage] }
        list.loadAndWait { null }
        assertTrue(list.value!!.error)
        assertEquals(listOf("a", "b"), list.data)

        // After the null result the next load asks for page 1 again, and its success clears the
        // error flag.
        list.loadAndWait { assertEquals(1, it.pendingPage); pages[it.pendingPage] }
        assertFalse(list.value!!.error)

        // Inside a reset load the block still sees the old accumulated data, but its result
        // replaces that data instead of being appended.
        list.loadAndWait(force = true, reset = true) {
            assertEquals(0, it.pendingPage)
            assertEquals(listOf("a", "b", "c"), it.data)
            listOf("z")
        }
        assertEquals(listOf("z"), list.data)
        assertTrue(list.value!!.reset)
    }

    @Test
    fun aClearedMatcherStopsPagingUntilReset() {
        val list = PaginationLiveData<String>()
        // Clearing hasMorePagesMatcher inside the first block makes that page count as the last
        // one, so the next load skips its block.
        list.loadAndWait { list.hasMorePagesMatcher = null; pages[0] }
        var called = false
        list.loadAndWait { called = true; pages[1] }
        assertFalse(called)

        // reset empties the data and paging resumes: the next load runs its block and hasMorePages
        // is true again.
        list.reset()
        assertEquals(emptyList<String>(), list.data)
        list.loadAndWait { called = true; pages[it.pendingPage] }
        assertTrue(called)
        assertTrue(list.value!!.hasMorePages)
    }
}
