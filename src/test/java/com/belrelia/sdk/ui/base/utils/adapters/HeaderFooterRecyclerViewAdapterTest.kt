/*
 * Tests HeaderFooterRecyclerViewAdapter's mapping from positions to header, content and footer
 * rows without a RecyclerView. View types are read per position, and holders are created against a
 * bare FrameLayout and bound directly. The header and footer holders bind Unit while content
 * holders bind the list item, so the shared bound list records, in order, what each position
 * received. The second test passes null for the header and footer factories; in that case
 * setFooterVisible adds no row.
 */
package com.belrelia.sdk.ui.base.utils.adapters

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HeaderFooterRecyclerViewAdapterTest {

    private val parent = FrameLayout(ApplicationProvider.getApplicationContext())

    /**
     * Builds a factory for header or footer holders; every bind appends the bound value to the
     * given list.
     */
    private fun holder(bound: MutableList<Any?>): (ViewGroup) -> SimpleViewHolder<Unit> = {
        SimpleViewHolder(android.R.layout.simple_list_item_1, it) { item -> bound += item }
    }

    @Test
    fun headerItemsAndFooterMapToTheirRows() {
        val bound = mutableListOf<Any?>()
        val adapter = HeaderFooterRecyclerViewAdapter(
            listOf("a", "b"), { it }, holder(bound), holder(bound),
            { SimpleViewHolder<String>(android.R.layout.simple_list_item_1, it) { item -> bound += item } })

        // Two items plus the header make 3 rows. A visible footer makes 4, with content at
        // positions 1 and 2.
        assertEquals(3, adapter.itemCount)
        adapter.setFooterVisible(true)
        assertEquals(4, adapter.itemCount)
        assertEquals(
            listOf(HeaderFooterRecyclerViewAdapter.TYPE_HEADER, HeaderFooterRecyclerViewAdapter.TYPE_CONTENT,
                HeaderFooterRecyclerViewAdapter.TYPE_CONTENT, HeaderFooterRecyclerViewAdapter.TYPE_FOOTER),
            (0 until 4).map { adapter.getItemViewType(it) })

        (0 until 4).forEach { position ->
            val h = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(h, position)
        }
        assertEquals(listOf(Unit, "a", "b", Unit), bound)
        // Row 2 holds "b", one past its list index because of the header. Its id is the hash code
        // of "b" as a Long, the value the second constructor argument returns unchanged.
        assertEquals("b".hashCode().toLong(), adapter.getItemId(2))
    }

    @Test
    fun withoutHeaderOrFooterHolderOnlyItemsShow() {
        val adapter = HeaderFooterRecyclerViewAdapter<Int, Unit>(
            listOf(1, 2, 3), null, null, null,
            { SimpleViewHolder(android.R.layout.simple_list_item_1, it) })
        // With no footer holder, showing the footer adds no row; with no header, position 0 is the
        // first item.
        adapter.setFooterVisible(true)
        assertEquals(3, adapter.itemCount)
        assertEquals(HeaderFooterRecyclerViewAdapter.TYPE_CONTENT, adapter.getItemViewType(0))
        // setData replaces the list, so the count follows the new size of 1.
        adapter.setData(listOf(7))
        assertEquals(1, adapter.itemCount)
    }
}
