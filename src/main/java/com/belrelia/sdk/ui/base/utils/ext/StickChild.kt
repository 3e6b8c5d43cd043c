package com.belrelia.sdk.ui.base.utils.ext

import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Keeps [child], a view inside this scroll view, at the top of the visible area once the content
 * has scrolled past it (a sticky header); above that point it stays in its place.
 */
fun NestedScrollView.stickChild(child: View) {
    fun offsetOf(view: View): Int {
        var top = 0
        var current: View? = view
        while (current != null && current !== this) {
            top += current.top
            current = current.parent as? View
        }
        return top
    }
    val update = { scrollY: Int ->
        val offset = (scrollY - offsetOf(child)).coerceAtLeast(0)
        child.translationY = offset.toFloat()
        // Drawn above the rows that scroll under it.
        child.translationZ = if (offset > 0) 1f else 0f
    }
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ -> update(scrollY) })
    update(scrollY)
}
