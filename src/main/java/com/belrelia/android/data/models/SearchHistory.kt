/*
 * An ArrayList of SearchHistoryItem whose secondary constructor copies the given list's items in
 * order; the remove overrides only delegate to ArrayList.
 */
package com.belrelia.android.data.models

class SearchHistory() : ArrayList<SearchHistoryItem>() {
    constructor(c: List<SearchHistoryItem>): this() {
        for(i in c) {
            add(i)
        }
    }

    override fun remove(element: SearchHistoryItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): SearchHistoryItem {
        return super.removeAt(index)
    }

}
