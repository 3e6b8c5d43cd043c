/*
 * Predicate that is true when a tab's adapter holds any data.
 */
package com.belrelia.sdk.ui.template.tickets

private object TabHasData : (AXSYourTicketsView.TabData) -> Boolean {
    override fun invoke(it: AXSYourTicketsView.TabData) = it.adapter.data.isNotEmpty()
}
