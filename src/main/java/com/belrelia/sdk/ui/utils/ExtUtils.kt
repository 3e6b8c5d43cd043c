/*
 * Adds setup helpers to ExtendSpinner that build its item views from data-binding templates. Each
 * public entry point picks a dropdown layout and a matching binding factory, then passes them to a
 * private defaultSetup overload. That overload turns the no-selection argument (a binder or a
 * layout id) into a view factory. Every path ends in defaultSetupInternal, which wraps the
 * selected and dropdown binders into factories for setUpSpinner.
 */
package com.belrelia.sdk.ui.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.inflate
import com.belrelia.sdk.ui.base.utils.widgets.ExtendSpinner
import com.belrelia.sdk.ui.databinding.AxsTemplateSpinnerListItemDropdownBinding
import com.belrelia.sdk.ui.databinding.AxsTemplateSpinnerListItemNoSelectionBinding
import com.belrelia.sdk.ui.databinding.AxsTemplateSpinnerListItemSelectedBinding
import com.belrelia.sdk.ui.databinding.AxsTemplateSpinnerListItemSelectedMultilineBinding

/**
 * Same as defaultSetup, but dropdown rows use the multiline selected template, so dropdownBinder
 * receives that binding.
 */
fun <T> ExtendSpinner.defaultMultilineSetup(
    data: List<T>,
    noSelectionBinder: (AxsTemplateSpinnerListItemNoSelectionBinding.() -> Unit)? = null,
    selectedBinder: (AxsTemplateSpinnerListItemSelectedBinding.(T) -> Unit)? = null,
    dropdownBinder: AxsTemplateSpinnerListItemSelectedMultilineBinding.(T) -> Unit
) {
    // The trailing lambda wraps each inflated dropdown row view in the multiline binding type.
    defaultSetup(data, noSelectionBinder, selectedBinder, dropdownBinder, R.layout.axs_template_spinner_list_item_selected_multiline) {
        AxsTemplateSpinnerListItemSelectedMultilineBinding.bind(it)
    }
}

/**
 * The binders take (binding, item) parameters, which Kotlin accepts where the private overload
 * expects receiver-style function types.
 */
fun <T> ExtendSpinner.defaultSetup(
    data: List<T>,
    noSelectionBinder: (AxsTemplateSpinnerListItemNoSelectionBinding.() -> Unit)? = null,
    selectedBinder: ((AxsTemplateSpinnerListItemSelectedBinding, T) -> Unit)? = null,
    dropdownBinder: (AxsTemplateSpinnerListItemDropdownBinding, T) -> Unit
) {
    defaultSetup(data, noSelectionBinder, selectedBinder, dropdownBinder, R.layout.axs_template_spinner_list_item_dropdown) {
        AxsTemplateSpinnerListItemDropdownBinding.bind(it)
    }
}

/**
 * Takes the no-selection view as a ready factory so that both defaultSetup overloads can share the
 * selected and dropdown wiring.
 */
private fun <T, DropdownBinding: ViewBinding> ExtendSpinner.defaultSetupInternal(
    data: List<T>,
    noSelectionBinder: ((ViewGroup) -> View)? = null,
    selectedBinder: (AxsTemplateSpinnerListItemSelectedBinding.(T) -> Unit)? = null,
    dropdownBinder: DropdownBinding.(T) -> Unit,
    @LayoutRes dropdownLayout: Int,
    dropdownBindingProvider: (View) -> DropdownBinding,
) {
    // A null selectedBinder stays null; otherwise it becomes a factory that inflates a fresh
    // selected template for each item. The inflation uses context!!, which throws if context is
    // null.
    setUpSpinner(data, noSelectionBinder, selectedBinder?.let { binder ->
        {
                parent: ViewGroup, item: T ->
            AxsTemplateSpinnerListItemSelectedBinding.inflate(LayoutInflater.from(context!!), parent, false)
                .apply {
                    binder(this, item)
                }.root
        }
    }, {
            // The dropdown factory builds a SimpleViewHolder from dropdownLayout. On each bind it
            // gets a binding for the holder's itemView through dropdownBindingProvider and runs
            // dropdownBinder on it.
            parent: ViewGroup ->
        SimpleViewHolder<T>(dropdownLayout, parent, binder = { item ->
            val binding = dropdownBindingProvider(itemView)
            binding.dropdownBinder(item)
        })
    })
}

/**
 * Use this variant when the no-selection view is a plain layout with nothing to bind.
 */
fun <T> ExtendSpinner.defaultSetup(
    data: List<T>,
    @LayoutRes noSelectionLayout: Int,
    // Declared as two-parameter functions: the callers pass (binding, item) lambdas.
    selectedBinder: ((AxsTemplateSpinnerListItemSelectedBinding, T) -> Unit)? = null,
    dropdownBinder: (AxsTemplateSpinnerListItemDropdownBinding, T) -> Unit
) {
    defaultSetup(data, noSelectionLayout, selectedBinder, dropdownBinder, R.layout.axs_template_spinner_list_item_dropdown) {
        AxsTemplateSpinnerListItemDropdownBinding.bind(it)
    }
}

/**
 * Turns a receiver-style no-selection binder into a view factory. If the binder is null, null is
 * passed on.
 */
private fun <T, DropdownBinding: ViewBinding> ExtendSpinner.defaultSetup(
    data: List<T>,
    noSelectionBinder: (AxsTemplateSpinnerListItemNoSelectionBinding.() -> Unit)? = null,
    selectedBinder: (AxsTemplateSpinnerListItemSelectedBinding.(T) -> Unit)? = null,
    dropdownBinder: DropdownBinding.(T) -> Unit,
    @LayoutRes dropdownLayout: Int,
    dropdownBindingProvider: (View) -> DropdownBinding,
) = defaultSetupInternal(data, noSelectionBinder?.let { binder ->
    {
            parent: ViewGroup ->
        val binding = AxsTemplateSpinnerListItemNoSelectionBinding.inflate(LayoutInflater.from(context!!), parent, false)
        // The caller's binder runs before the root is returned, so its changes appear in the
        // no-selection view.
        binder.invoke(binding)
        binding.root

    }
}, selectedBinder, dropdownBinder, dropdownLayout, dropdownBindingProvider)

/**
 * Always passes a non-null no-selection factory, since a layout id is required here.
 */
private fun <T, DropdownBinding: ViewBinding> ExtendSpinner.defaultSetup(
    data: List<T>,
    @LayoutRes noSelectionLayout: Int,
    selectedBinder: (AxsTemplateSpinnerListItemSelectedBinding.(T) -> Unit)? = null,
    dropdownBinder: DropdownBinding.(T) -> Unit,
    @LayoutRes dropdownLayout: Int,
    dropdownBindingProvider: (View) -> DropdownBinding,
) = defaultSetupInternal(data, {
    // The layout is inflated with the spinner as parent but not attached (false), so the spinner
    // decides where it is placed.
    context!!.inflate(noSelectionLayout, it, false)
}, selectedBinder, dropdownBinder, dropdownLayout, dropdownBindingProvider)
