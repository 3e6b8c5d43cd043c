package com.belrelia.sdk.ui.template

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A tool tip: a layout shown in a popup next to an anchor view, above it ([Gravity.TOP]) or
 * below it ([Gravity.BOTTOM]), centred on it with [Gravity.CENTER_HORIZONTAL]. A tap on the tip
 * closes it.
 */
class AXSTipsPopup private constructor(
    context: Context,
    @LayoutRes layout: Int,
    private val anchor: View,
    private val gravity: Int,
) {
    private val content: View = LayoutInflater.from(context).inflate(layout, null, false)
    private val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)

    init {
        content.setOnClickListener { close() }
    }

    private fun show() {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = if (gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL) {
            (anchor.width - content.measuredWidth) / 2
        } else 0
        val y = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) {
            -(anchor.height + content.measuredHeight)
        } else 0
        popup.showAsDropDown(anchor, x, y)
    }

    val isShowing: Boolean
        get() = popup.isShowing

    /**
     * Closes the tip; true when it was open.
     */
    fun close(): Boolean {
        val wasShowing = popup.isShowing
        popup.dismiss()
        return wasShowing
    }

    companion object {
        fun show(fragment: Fragment, @LayoutRes layout: Int, anchor: View, gravity: Int): AXSTipsPopup =
            show(fragment.requireContext(), layout, anchor, gravity)

        fun show(activity: Activity, @LayoutRes layout: Int, anchor: View, gravity: Int): AXSTipsPopup =
            show(activity as Context, layout, anchor, gravity)

        private fun show(context: Context, layout: Int, anchor: View, gravity: Int): AXSTipsPopup =
            AXSTipsPopup(context, layout, anchor, gravity).also { tip ->
                // The anchor has no size before its first layout, so the tip waits for it.
                anchor.post { if (anchor.isAttachedToWindow) tip.show() }
            }
    }
}
