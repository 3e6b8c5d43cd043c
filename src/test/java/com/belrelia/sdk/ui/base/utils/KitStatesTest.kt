package com.belrelia.sdk.ui.base.utils

import android.os.Looper
import android.view.ViewGroup
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.sdk.ui.base.utils.adapters.HeaderFooterRecyclerViewAdapter
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The loading states and the header/footer list that the kit's screens rest on. */
@RunWith(AndroidJUnit4::class)
class KitStatesTest {

    private fun settle(isLoading: () -> Boolean) {
        do {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        } while (isLoading())
    }

    @Test
    fun pagesAppendKeepTheirDataOnErrorAndStartOverOnReset() {
        val pages = PaginationLiveData<String>()
        val asked = ArrayList<Int>()
        fun load(result: List<String>?, force: Boolean = false, reset: Boolean = false) {
            pages.load(MainScope(), force, reset) { asked += it.pendingPage; result }
            settle { pages.isLoading }
        }
        load(listOf("a", "b"))
        load(null)
        assertTrue(pages.value!!.error)
        assertEquals(listOf("a", "b"), pages.data)
        load(listOf("c"))
        load(emptyList())
        assertFalse(pages.value!!.hasMorePages)
        load(listOf("ignored"))
        assertEquals(listOf(0, 1, 1, 2), asked)
        load(listOf("z"), force = true, reset = true)
        assertEquals(listOf("z"), pages.data)
        assertEquals(0, asked.last())

        val loadable = LoadableLiveData("old")
        loadable.load(MainScope()) { error("offline") }
        settle { loadable.isLoading }
        assertEquals(null, loadable.data)
    }

    @Test
    fun headerAndFooterRowsFrameTheItems() {
        val noHolder: (ViewGroup) -> Nothing = { error("no rows are created here") }
        val adapter = HeaderFooterRecyclerViewAdapter<Int, Int>(listOf(1, 2, 3), { it }, noHolder, noHolder, noHolder)
        assertEquals(4, adapter.itemCount)
        adapter.setFooterVisible(true)
        assertEquals(
            listOf(0, 1, 1, 1, 2),
            (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
        )
        assertEquals(2L, adapter.getItemId(2))
    }
}
