package com.belrelia.sdk.ui.template

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.databinding.AxsWidgetOrderBinding

/**
 * AXSOrderView is a specialized layout or UI component designed to manage the order-related details.
 *
 * @param context The context associated with the current UI component.
 * @param attrs Optional set of attributes for customizing the view.
 * @param defStyle Default style resource for the view.
 * @param defStyleRes Style resource applied to the view (if any).
 */
class AXSOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: AxsWidgetOrderBinding = AxsWidgetOrderBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* parent   = */ this
    )

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AXSOrderView,
            defStyle, defStyleRes
        )

        val textApps = listOf(
            binding.axsOrderTicketsCount,
            binding.axsOrderOutlineTicketsCount
        )
        // Both count views, filled and outline, share one style and color attribute pair so they
        // look the same.
        textApps.forEach { axsTextView ->
            typedArray.applyTextAttrs(
                target = axsTextView,
                styleAttr = R.styleable.AXSOrderView_axsUITicketsCountStyle,
                colorAttr = R.styleable.AXSOrderView_axsUITicketsCountTextColor
            )
        }
        typedArray.applyTextAttrs(
            target = binding.axsOrderHint,
            styleAttr = R.styleable.AXSOrderView_axsUIHintStyle,
            colorAttr = R.styleable.AXSOrderView_axsUIHintTextColor
        )
        typedArray.applyTextAttrs(
            target = binding.axsOrderTicketsState,
            styleAttr = R.styleable.AXSOrderView_axsUITicketsStatusStyle,
            colorAttr = R.styleable.AXSOrderView_axsUITicketsStatusTextColor
        )

        // One tint is shared by both count backgrounds, and it is applied only when the attribute
        // is set.
        typedArray.getColorStateList(R.styleable.AXSOrderView_axsUITicketsCountBackgroundTint)
            ?.let {
                binding.axsOrderTicketsCount.backgroundTintList = it
                binding.axsOrderOutlineTicketsCount.backgroundTintList = it
            }

        // The TypedArray must be recycled after its last read; reading it after this line is not
        // allowed.
        typedArray.recycle()
    }

    private fun TypedArray.applyTextAttrs(
        target: TextView,
        @StyleableRes styleAttr: Int,
        @StyleableRes colorAttr: Int
    ) {
        // Zero means the style attribute was not set, so the view keeps its current text
        // appearance.
        getResourceId(styleAttr, 0).takeIf { it != 0 }
            ?.let { TextViewCompat.setTextAppearance(target, it) }

        // The color is applied after the text appearance so that an explicit color overrides the
        // one the style brings.
        getColorStateList(colorAttr)
            ?.let { target.setTextColor(it) }
    }

    /**
     * 'Event' is an [AXSEventView] UI widget
     */
    val event: AXSEventView
        get() = binding.axsOrderEvent

    /**
     * Function used to set order event status
     */
    var eventStatus: String?
        get() = binding.axsOrderEventStatus.text.toString()
            .takeIf { it.isNotEmpty() }
        set(value) {
            binding.axsOrderEventStatus.setText(value)
            binding.axsOrderEventStatus.makeVisibleOrGone(value != null)
            // Hides the tickets state. Setting this to null does not bring the state back; it
            // stays hidden until ticketsState is set again.
            if (value != null) {
                binding.axsOrderTicketsState.makeGone()
            }
        }

    /**
     * Function used for setting the order event status color
     */
    var eventStatusColor: Int
        get() = binding.axsOrderEventStatus.currentTextColor
        set(value) {
            binding.axsOrderEventStatus.setTextColor(value)
        }

    /**
     * Function used to set hint value
     */
    var hint: String?
        get() = binding.axsOrderHint.text.toString()
            .takeIf { it.isNotEmpty() }
        set(value) {
            binding.axsOrderHint.setText(value)
            binding.axsOrderHint.makeVisibleOrGone(value != null)
        }

    /**
     * Function used to set outline ticket count
     */
    var outlineTicketsCount: Int?
        get() = binding.axsOrderOutlineTicketsCount.text.toString().toIntOrNull()
        set(value) {
            // A null count becomes the text "null" but the view is hidden, and the getter then
            // returns null because "null" does not parse as an Int.
            binding.axsOrderOutlineTicketsCount.setText(value.toString())
            binding.axsOrderOutlineTicketsCount.makeVisibleOrGone(value != null)
        }

    /**
     * Function used to set enabled state to axsOrderOutlineTicketsCount
     */
    var outlineTicketsCountEnabled: Boolean
        get() = binding.axsOrderOutlineTicketsCount.isEnabled
        set(value) {
            binding.axsOrderOutlineTicketsCount.isEnabled = value
        }

    /**
     * Function used for click listener for tickets count
     */
    fun setOnTicketClickListener(listener: (View) -> Unit) {
        // The whole count group takes the click, not just the count text, and the clicked group
        // view is passed on to the listener.
        binding.axsOrderTicketsCountGroup.setOnClickListener {
            listener(it)
        }
    }

    /**
     * Function used to set tickets count
     */
    var ticketsCount: Int?
        get() = binding.axsOrderTicketsCount.text.toString().toIntOrNull()
        set(value) {
            // Same as the outline count: null writes "null" and hides the view, so the getter
            // reads back null.
            binding.axsOrderTicketsCount.setText(value.toString())
            binding.axsOrderTicketsCount.makeVisibleOrGone(value != null)
        }

    /**
     * Function used to set order tickets state
     */
    var ticketsState: String?
        get() = binding.axsOrderTicketsState.text.toString()
            .takeIf { it.isNotEmpty() }
        set(value) {
            binding.axsOrderTicketsState.setText(value)
            binding.axsOrderTicketsState.makeVisibleOrGone(value != null)
            // Ticket state and event status are shown one at a time: setting a non-null state
            // hides the event status, and the event status setter does the reverse, so the last
            // non-null call wins.
            if (value != null) {
                binding.axsOrderEventStatus.makeGone()
            }
        }
}
