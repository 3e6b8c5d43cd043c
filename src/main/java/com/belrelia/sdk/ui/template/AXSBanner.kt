package com.belrelia.sdk.ui.template

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A message bar at the top of a screen, coloured by its [Type]. It is set up like a builder and
 * then shown: `banner.reset().message(Type.Warning, text).icon(R.drawable.close).show()`. A
 * banner with [autoHide] hides itself after a few seconds; the [icon] and [button] hide it when
 * tapped, then call their action.
 */
class AXSBanner
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : LinearLayout(context, attrs, defStyleAttr) {
    enum class Type(@ColorInt val backgroundColor: Int, @ColorInt val textColor: Int) {
      Info(0xFF1565C0.toInt(), 0xFFFFFFFF.toInt()),
      Success(0xFF2E7D32.toInt(), 0xFFFFFFFF.toInt()),
      Warning(0xFFFFB300.toInt(), 0xFF212121.toInt()),
      Error(0xFFC62828.toInt(), 0xFFFFFFFF.toInt()),
    }

    private val messageView = TextView(context)
    private val buttonView = Button(context)
    private val iconView = ImageView(context)
    private var autoHideAction: (() -> Unit)? = null
    private var autoHideEnabled = false
    private var autoHideDelay = AUTO_HIDE_DELAY_MS
    private var clickAction: (() -> Unit)? = null
    private val autoHideRunnable =
      Runnable {
        hide()
        autoHideAction?.invoke()
      }

    var type: Type = Type.Info
      private set

    val message: CharSequence?
      get() = messageView.text

    init {
      orientation = HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      val padding = (PADDING_DP * resources.displayMetrics.density).toInt()
      setPadding(padding, padding, padding, padding)
      addView(messageView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
      addView(buttonView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
      addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
      if (!isInEditMode) visibility = View.GONE
      reset()
    }

    /**
     * Clears the message, the icon, the button and auto-hiding.
     */
    fun reset(): AXSBanner {
      removeCallbacks(autoHideRunnable)
      autoHideEnabled = false
      autoHideAction = null
      autoHideDelay = AUTO_HIDE_DELAY_MS
      setOnClickListener(null)
      isClickable = false
      clickAction = null
      messageView.text = null
      buttonView.visibility = View.GONE
      buttonView.setOnClickListener(null)
      iconView.visibility = View.GONE
      iconView.setOnClickListener(null)
      return message(Type.Info, "")
    }

    fun message(type: Type, text: CharSequence?): AXSBanner {
      this.type = type
      setBackgroundColor(type.backgroundColor)
      messageView.setTextColor(type.textColor)
      messageView.text = text
      return this
    }

    fun message(type: Type, @StringRes text: Int): AXSBanner = message(type, context.getText(text))

    /**
     * An icon at the end (e.g. a close cross); a tap hides the banner and calls [onClick].
     */
    fun icon(@DrawableRes icon: Int, onClick: (() -> Unit)? = null): AXSBanner {
      iconView.setImageResource(icon)
      iconView.visibility = View.VISIBLE
      iconView.setOnClickListener {
        hide()
        onClick?.invoke()
      }
      return this
    }

    /**
     * A button at the end (e.g. retry); a tap hides the banner and calls [onClick].
     */
    fun button(text: CharSequence, onClick: () -> Unit): AXSBanner {
      buttonView.text = text
      buttonView.visibility = View.VISIBLE
      buttonView.setOnClickListener {
        hide()
        onClick()
        clickAction?.invoke()
      }
      return this
    }

    fun button(@StringRes text: Int, onClick: () -> Unit): AXSBanner = button(context.getText(text), onClick)

    /**
     * A button at the end whose tap calls [onClick]; it hides the banner first only when [hideOnClick] (a retry
     * banner stays until its notification is cleared).
     */
    fun button(@StringRes text: Int, hideOnClick: Boolean, onClick: () -> Unit): AXSBanner {
      button(text, onClick)
      if (!hideOnClick) buttonView.setOnClickListener { onClick(); clickAction?.invoke() }
      return this
    }

    /**
     * A tap on the banner's body, or on its button after the button's own action, calls [onClick] (a retry banner's
     * reload).
     */
    fun onClick(onClick: () -> Unit): AXSBanner {
      clickAction = onClick
      setOnClickListener { onClick() }
      return this
    }

    /**
     * Hides the banner [AUTO_HIDE_DELAY_MS] after it is shown, then calls [onHidden].
     */
    fun autoHide(onHidden: (() -> Unit)? = null): AXSBanner {
      autoHideEnabled = true
      autoHideAction = onHidden
      return this
    }

    /**
     * Hides the banner [durationMs] after it is shown, then calls [onHidden].
     */
    fun autoHide(durationMs: Long, onHidden: (() -> Unit)? = null): AXSBanner {
      autoHide(onHidden)
      autoHideDelay = durationMs
      return this
    }

    fun show() {
      visibility = View.VISIBLE
      removeCallbacks(autoHideRunnable)
      if (autoHideEnabled) postDelayed(autoHideRunnable, autoHideDelay)
    }

    fun hide() {
      removeCallbacks(autoHideRunnable)
      visibility = View.GONE
    }

    companion object {
      const val AUTO_HIDE_DELAY_MS = 3000L
      private const val PADDING_DP = 12f
    }
  }
