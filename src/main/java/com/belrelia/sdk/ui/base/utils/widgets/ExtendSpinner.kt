/*
 * Keeps the items and three view factories set by setUpSpinner, and rebuilds its single child in
 * showSelection each time the chosen position changes. A click opens an AlertDialog whose rows
 * come from the dropdown factory; a row tap goes through setSelection, which redraws the closed
 * view, calls the listener, then dismisses the dialog. Items are held as Any? behind unchecked
 * casts, so the factories and data must share one type at the call site.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder

/**
 * A spinner whose views come from factories: the closed spinner shows the no-selection view or
 * the selected item's view; a tap opens the items' list (each a [SimpleViewHolder]) to choose from.
 */
class ExtendSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var items: List<Any?> = emptyList()
    private var noSelectionFactory: ((ViewGroup) -> View)? = null
    private var selectedFactory: ((ViewGroup, Any?) -> View)? = null
    private var dropdownFactory: ((ViewGroup) -> SimpleViewHolder<Any?>)? = null
    private var onSelectionChanged: ((Any?, Int) -> Unit)? = null

    /** The chosen item's position; -1 while nothing is chosen. */
    var selectedPosition: Int = -1
        private set

    init {
        // A disabled spinner, or one without items, opens nothing.
        setOnClickListener { if (isEnabled && items.isNotEmpty()) showDropdown() }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> setUpSpinner(
        data: List<T>,
        noSelectionFactory: ((ViewGroup) -> View)?,
        selectedFactory: ((ViewGroup, T) -> View)?,
        dropdownFactory: (ViewGroup) -> SimpleViewHolder<T>
    ) {
        items = data
        this.noSelectionFactory = noSelectionFactory
        // T is erased at run time, so a factory and data of different types would fail only when
        // the factory runs.
        this.selectedFactory = selectedFactory as ((ViewGroup, Any?) -> View)?
        this.dropdownFactory = dropdownFactory as (ViewGroup) -> SimpleViewHolder<Any?>
        // New data drops any earlier choice without calling the listener.
        selectedPosition = -1
        showSelection()
    }

    fun setOnSelectionChangedListener(listener: ((Any?, Int) -> Unit)?) {
        onSelectionChanged = listener
    }

    /** Chooses the item at [position] (out of range: none) and tells the listener of a chosen item. */
    fun setSelection(position: Int) {
        // Example: with 3 items, setSelection(5) or setSelection(-2) clears the choice to -1 and
        // the listener is not called.
        selectedPosition = if (position in items.indices) position else -1
        showSelection()
        if (selectedPosition >= 0) onSelectionChanged?.invoke(items[selectedPosition], selectedPosition)
    }

    private fun showSelection() {
        removeAllViews()
        val view = if (selectedPosition >= 0) {
            // Without a selected-item factory the closed spinner shows the item as its dropdown
            // row.
            selectedFactory?.invoke(this, items[selectedPosition]) ?: dropdownView(selectedPosition, this)
        } else {
            // Without a no-selection factory the spinner stays empty.
            noSelectionFactory?.invoke(this)
        }
        view?.let { addView(it) }
    }

    /**
     * Makes a new holder on every call and binds the item to it; null when no dropdown factory is
     * set.
     */
    private fun dropdownView(position: Int, parent: ViewGroup): View? =
        dropdownFactory?.invoke(parent)?.apply { bindItem(items[position]) }?.itemView

    private fun showDropdown() {
        // Declared before the adapter so row click handlers can dismiss the dialog once it is
        // shown.
        var dialog: AlertDialog? = null
        val adapter = object : BaseAdapter() {
            override fun getCount() = items.size
            override fun getItem(position: Int) = items[position]
            override fun getItemId(position: Int) = position.toLong()
            // convertView is not reused; every row is a new view. The dialog opens only with
            // items, which only setUpSpinner supplies along with a non-null dropdown factory, so
            // !! has a factory to call.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = dropdownView(position, parent)!!.apply {
                setOnClickListener {
                    setSelection(position)
                    dialog?.dismiss()
                }
            }
        }
        dialog = AlertDialog.Builder(context)
            .setAdapter(adapter, null)
            .show()
    }
}
