/*
 * Exercises LoadableLiveData's load and setValue, plus AppLiveData.observeLater, against a scope
 * on the UI dispatcher. Each load launches its block in that scope. awaitMain pumps the main
 * looper until isLoading clears, because results are delivered back on the main thread.
 * CompletableDeferred gates hold a load open so the tests can inspect state while it runs. The
 * tests show that earlier data stays visible while loading and that a throwing block leaves data
 * null. A load with default force replaces a running one, while force = false is dropped. setValue
 * ends the loading state unless shouldSetState is false.
 */
package com.belrelia.sdk.ui.base.utils

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LoadableLiveDataTest {

    /**
     * SupervisorJob keeps the throwing load from cancelling the scope for later loads. tearDown
     * cancels the scope so no coroutine outlives the test.
     */
    private val scope = CoroutineScope(SupervisorJob() + UI)

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun loadKeepsOldDataWhileLoadingAndFailuresGiveNull() {
        val loader = LoadableLiveData("old")
        val gate = CompletableDeferred<String>()

        loader.load(scope) { gate.await() }
        assertTrue(loader.isLoading)
        assertEquals("old", loader.data)

        gate.complete("new")
        awaitMain { !loader.isLoading }
        assertEquals("new", loader.data)

        loader.load(scope) { throw IllegalStateException("offline") }
        awaitMain { !loader.isLoading }
        assertNull(loader.data)
    }

    @Test
    fun aNewLoadReplacesTheRunningOneUnlessNotForced() {
        val loader = LoadableLiveData<String>()
        val first = CompletableDeferred<String>()
        val second = CompletableDeferred<String>()

        loader.load(scope) { first.await() }
        // This load is dropped because the first load is still running, so "ignored" never reaches
        // data.
        loader.load(scope, force = false) { "ignored" }
        loader.load(scope) { second.await() }
        first.complete("first")
        second.complete("second")

        awaitMain { !loader.isLoading }
        assertEquals("second", loader.data)
    }

    @Test
    fun settingDataWithoutStateKeepsTheLoadingFlag() {
        val loader = LoadableLiveData(listOf(1, 2))
        val gate = CompletableDeferred<List<Int>>()
        loader.load(scope) { gate.await() }

        // With shouldSetState false the value changes but the running load still counts as
        // loading.
        loader.setValue(listOf(1), shouldSetState = false)
        assertTrue(loader.isLoading)
        assertEquals(listOf(1), loader.data)

        // A plain setValue clears isLoading. Completing the gate afterwards leaves data at [3].
        loader.setValue(listOf(3))
        assertFalse(loader.isLoading)
        gate.complete(listOf(9))
        // A condition of true idles the looper once, so any late delivery from the gated load
        // would already have landed.
        awaitMain { true }
        assertEquals(listOf(3), loader.data)
    }

    @Test
    fun observeLaterSkipsTheHeldValue() {
        val data = AppLiveData("held")
        val seen = mutableListOf<String>()
        // TestOwner is already resumed, so an ordinary observe would deliver "held" at once. Here
        // only "next" is recorded.
        data.observeLater(TestOwner()) { seen += it }
        data.value = "next"
        assertEquals(listOf("next"), seen)
    }
}
