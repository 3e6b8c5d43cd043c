/*
 * Two modes, Sort and Filter, visible only within this file because the enum is private.
 */
package com.belrelia.android.ui.content.search.results

private enum class BottomSheetMode {
    Sort, Filter
}
