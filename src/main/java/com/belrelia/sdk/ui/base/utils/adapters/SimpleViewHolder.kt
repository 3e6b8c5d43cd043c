package com.belrelia.sdk.ui.base.utils.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that inflates [layout] into [parent] and shows one item: either by overriding
 * [bind] or through [binder].
 */
open class SimpleViewHolder<T>(
    @LayoutRes layout: Int,
    parent: ViewGroup,
    private val binder: (SimpleViewHolder<T>.(T) -> Unit)? = null
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    val containerView: View
        get() = itemView

    /**
     * The item bound last; null until the first bind. The adapters set it before [bind], so it
     * holds the item also where [bind] is overridden.
     */
    var itemData: T? = null
        internal set

    internal fun bindItem(item: T) {
        itemData = item
        bind(item)
    }

    open fun bind(item: T) {
        itemData = item
        binder?.invoke(this, item)
    }

    /**
     * A bind with update payloads; by default a full [bind].
     */
    open fun bind(item: T, payload: MutableList<Any>) {
        bind(item)
    }
}
