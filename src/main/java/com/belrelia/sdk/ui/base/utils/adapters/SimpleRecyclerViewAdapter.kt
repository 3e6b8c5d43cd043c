package com.belrelia.sdk.ui.base.utils.adapters

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter with one kind of row. [getItemId] gives each item's key (its id is the key
 * itself when that is a number, else the key's hash).
 */
open class SimpleRecyclerViewAdapter<T>(
    data: List<T>,
    private val getItemId: ((T) -> Any?)? = null,
    private val createViewHolder: (ViewGroup) -> SimpleViewHolder<T>
) : RecyclerView.Adapter<SimpleViewHolder<T>>() {

    /**
     * Rows that inflate [layout] and are filled by [binder].
     */
    constructor(
        data: List<T>,
        getItemId: ((T) -> Any?)?,
        @LayoutRes layout: Int,
        binder: SimpleViewHolder<T>.(T) -> Unit
    ) : this(data, getItemId, { parent -> SimpleViewHolder(layout, parent, binder) })

    var data: List<T> = data
        private set

    /**
     * Replaces the items; call a notify method afterwards.
     */
    open fun setData(data: List<T>) {
        this.data = data
    }

    override fun getItemCount(): Int = data.size

    override fun getItemId(position: Int): Long = itemIdOf(getItemId, data[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> = createViewHolder(parent)

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        holder.bindItem(data[position])
    }

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) holder.bindItem(data[position]) else holder.bind(data[position], payloads)
    }
}

internal fun <T> itemIdOf(getItemId: ((T) -> Any?)?, item: T): Long {
    if (getItemId == null) return RecyclerView.NO_ID
    return when (val key = getItemId(item)) {
        null -> RecyclerView.NO_ID
        is Number -> key.toLong()
        else -> key.hashCode().toLong()
    }
}
