/*
 * Predicate that is true for every item except the last: with 4 items, positions 0 to 2 pass, and
 * with 0 items, none pass.
 */
package com.belrelia.sdk.ui.template.tickets

import androidx.recyclerview.widget.RecyclerView

internal object EventsTabDecorator : (Int, RecyclerView, RecyclerView.State) -> Boolean {
    override fun invoke(itemPosition: Int, parent: RecyclerView, state: RecyclerView.State): Boolean =
        itemPosition < state.itemCount - 1
}
