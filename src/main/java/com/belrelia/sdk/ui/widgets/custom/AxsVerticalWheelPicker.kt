/*
 * Builds a snapping wheel on a LazyColumn. The list is sized to three rows and padded by one row
 * at top and bottom, so the first and last items can reach the middle slot. WheelPickerState wraps
 * the list state together with the row height in pixels, which the composable writes on each
 * composition. getSelectedIndex derives the middle row from the first visible item and its scroll
 * offset.
 */
package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/**
 * The scroll position of an [AxsVerticalWheelPicker].
 */
@Stable
class WheelPickerState(internal val listState: LazyListState) {

    /**
     * Stays zero until the wheel is composed, and while zero getSelectedIndex ignores the offset
     * and returns the first visible index.
     */
    internal var rowHeightPx: Int = 0

    /**
     * The index of the row in the middle of the wheel.
     */
    fun getSelectedIndex(): Int {
        val offset = listState.firstVisibleItemScrollOffset
        // With one row of top padding, the first visible item sits in the middle slot at offset
        // zero. Once it has scrolled at least halfway out, the next row is nearer the middle.
        // Example: 120px rows, index 5 at offset 70 gives 140 >= 120, so 6.
        return listState.firstVisibleItemIndex + if (rowHeightPx > 0 && offset * 2 >= rowHeightPx) 1 else 0
    }
}

@Composable
fun rememberWheelPickerState(initialIndex: Int = 0): WheelPickerState {
    // initialIndex applies only when the list state is first created; later values are ignored.
    val listState = rememberLazyListState(initialIndex)
    return remember(listState) { WheelPickerState(listState) }
}

/**
 * A wheel of [count] rows, each [height] high, showing three at a time; it settles with a row in
 * the middle, the selected one.
 */
@Composable
fun AxsVerticalWheelPicker(
    count: Int,
    state: WheelPickerState,
    height: Dp,
    modifier: Modifier = Modifier,
    content: @Composable (Int) -> Unit,
) {
    // Written during composition, so getSelectedIndex compares offsets against the row height at
    // the current density.
    state.rowHeightPx = with(LocalDensity.current) { height.roundToPx() }
    LazyColumn(
        modifier = modifier.height(height * VISIBLE_ROWS),
        state = state.listState,
        contentPadding = PaddingValues(vertical = height),
        flingBehavior = rememberSnapFlingBehavior(state.listState),
    ) {
        items(count) { index ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height),
                contentAlignment = Alignment.Center,
            ) {
                content(index)
            }
        }
    }
}

private const val VISIBLE_ROWS = 3
