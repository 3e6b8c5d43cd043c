package com.belrelia.sdk.ui.base.utils.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter with an optional header row above the items and an optional footer row below
 * them. The header shows whenever [createHeaderViewHolder] is given; the footer only while
 * [setFooterVisible] says so. Header and footer rows are bound with Unit.
 *
 * @param K the type of the item keys that [getItemId] gives
 */
open class HeaderFooterRecyclerViewAdapter<T, K>(
    data: List<T>,
    private val getItemId: ((T) -> K)?,
    private val createHeaderViewHolder: ((ViewGroup) -> SimpleViewHolder<Unit>)?,
    private val createFooterViewHolder: ((ViewGroup) -> SimpleViewHolder<Unit>)?,
    private val createContentViewHolder: (ViewGroup) -> SimpleViewHolder<T>
) : RecyclerView.Adapter<SimpleViewHolder<*>>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1
        const val TYPE_FOOTER = 2
    }

    var data: List<T> = data
        private set

    var isFooterVisible: Boolean = false
        private set

    private val hasHeader: Boolean
        get() = createHeaderViewHolder != null

    private val headerCount: Int
        get() = if (hasHeader) 1 else 0

    /**
     * Replaces the items; call a notify method afterwards.
     */
    fun setData(data: List<T>) {
        this.data = data
    }

    /**
     * Shows or hides the footer row; it shows only when a footer holder was given. Call a notify
     * method afterwards.
     */
    fun setFooterVisible(visible: Boolean) {
        isFooterVisible = visible
    }

    /**
     * The footer's visibility as a property, as [setFooterVisible] sets it.
     */
    var footerVisible: Boolean
        get() = isFooterVisible
        @JvmName("footerVisible") set(value) = setFooterVisible(value)

    private val footerCount: Int
        get() = if (isFooterVisible && createFooterViewHolder != null) 1 else 0

    override fun getItemCount(): Int = headerCount + data.size + footerCount

    override fun getItemViewType(position: Int): Int = when {
        position < headerCount -> TYPE_HEADER
        position < headerCount + data.size -> TYPE_CONTENT
        else -> TYPE_FOOTER
    }

    override fun getItemId(position: Int): Long = when (getItemViewType(position)) {
        TYPE_CONTENT -> itemIdOf(getItemId, data[position - headerCount])
        else -> RecyclerView.NO_ID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<*> = when (viewType) {
        TYPE_HEADER -> createHeaderViewHolder!!(parent)
        TYPE_FOOTER -> createFooterViewHolder!!(parent)
        else -> createContentViewHolder(parent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: SimpleViewHolder<*>, position: Int) {
        when (getItemViewType(position)) {
            TYPE_CONTENT -> (holder as SimpleViewHolder<T>).bindItem(data[position - headerCount])
            else -> (holder as SimpleViewHolder<Unit>).bindItem(Unit)
        }
    }
}
