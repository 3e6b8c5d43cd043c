/*
 * Predicate that is true when a tab's adapter holds no data.
 */
package com.belrelia.sdk.ui.template.tickets

private object TabEmpty : (AXSYourTicketsView.TabData) -> Boolean {
    override fun invoke(it: AXSYourTicketsView.TabData) = it.adapter.data.isEmpty()
}
