/*
 * Derives a tab's item id from its category's enum ordinal.
 */
package com.belrelia.sdk.ui.template.tickets

private object TabDataIdProvider : (AXSYourTicketsView.TabData) -> Long {
    override fun invoke(tabData: AXSYourTicketsView.TabData) = tabData.category.ordinal.toLong()
}
