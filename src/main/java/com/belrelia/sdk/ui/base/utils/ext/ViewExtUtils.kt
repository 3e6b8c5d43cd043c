package com.belrelia.sdk.ui.base.utils.ext

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.graphics.Point
import android.graphics.Rect
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

// ---- Visibility ----

fun <T : View> T.makeVisible(): T = apply { visibility = View.VISIBLE }

fun <T : View> T.makeGone(): T = apply { visibility = View.GONE }

fun <T : View> T.makeInvisible(): T = apply { visibility = View.INVISIBLE }

fun <T : View> T.makeVisibleOrGone(visible: Boolean): T = if (visible) makeVisible() else makeGone()

fun <T : View> T.makeVisibleOrInvisible(visible: Boolean): T = if (visible) makeVisible() else makeInvisible()

fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

// ---- Sizes and theme ----

/**
 * [value] density-independent pixels in pixels of this context's screen.
 */
fun Context.dp(value: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

/**
 * The dimension that the theme attribute [attribute] holds, in whole pixels (0 when the theme has
 * none).
 */
fun Context.getThemePixelSize(@AttrRes attribute: Int): Int {
    val typedValue = TypedValue()
    if (!theme.resolveAttribute(attribute, typedValue, true)) return 0
    return TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
}

fun Context.getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
    resources.getQuantityString(id, quantity, *formatArgs)

// ---- Inflation ----

fun Context.inflate(@LayoutRes layout: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View =
    LayoutInflater.from(this).inflate(layout, parent, attachToRoot)

fun Fragment.inflate(@LayoutRes layout: Int, parent: ViewGroup? = null, attachToRoot: Boolean = false): View =
    layoutInflater.inflate(layout, parent, attachToRoot)

// ---- Keyboard ----

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

/** A fragment's screens hide the keyboard that [view] shows. */
fun Fragment.hideKeyboard(view: View) = view.hideKeyboard()

/**
 * Hides the keyboard that the focused view of this activity shows.
 */
fun Activity.hideKeyboard() {
    (currentFocus ?: window.decorView).hideKeyboard()
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * A touch on this view (outside its input fields, which take their touches) hides the keyboard.
 */
fun View.enableKeyboardHidingOnTouch() {
    setOnTouchListener { v, _ ->
        v.hideKeyboard()
        false
    }
}

// ---- Text ----

/**
 * Shows [text] as HTML with clickable links; null clears the view.
 */
fun TextView.setHtmlText(text: String?) {
    setText(text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.addOnTextChangedListener(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            listener(s?.toString().orEmpty())
        }
    })
}

fun EditText.clearText() {
    setText("")
}

fun Context.toast(@StringRes text: Int) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

// ---- Layout ----

/**
 * The position of [child], a view inside this group, in this group's coordinates, into [point].
 */
fun ViewGroup.getChildPosition(child: View, point: Point) {
    val rect = Rect()
    child.getDrawingRect(rect)
    offsetDescendantRectToMyCoords(child, rect)
    point.set(rect.left, rect.top)
}

fun ViewGroup.enableLayoutTransition(transitionType: Int) {
    layoutTransition = (layoutTransition ?: LayoutTransition()).apply { enableTransitionType(transitionType) }
}

@JvmName("enableLayoutTransitionOf")
fun enableLayoutTransition(viewGroup: ViewGroup, transitionType: Int) = viewGroup.enableLayoutTransition(transitionType)

// ---- Window ----

fun Activity.getScreenBrightness(): Float = window.attributes.screenBrightness

fun Activity.setScreenBrightness(brightness: Float) {
    window.attributes = window.attributes.apply { screenBrightness = brightness }
}

/**
 * Whether the host window hides its content from screenshots (FLAG_SECURE).
 */
fun Fragment.getSecure(): Boolean =
    (activity?.window?.attributes?.flags ?: 0) and WindowManager.LayoutParams.FLAG_SECURE != 0

fun Fragment.setSecure(secure: Boolean) {
    val window = activity?.window ?: return
    if (secure) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

// ---- Intents ----

fun Context.launchInBrowser(uri: Uri) {
    startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

@JvmName("launchInBrowserOf")
fun launchInBrowser(context: Context, uri: Uri) = context.launchInBrowser(uri)

fun Context.launchEmail(uri: Uri) {
    startActivity(Intent(Intent.ACTION_SENDTO, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Context.launchPhone(phone: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

// ---- Theme ----

/**
 * Lays the theme overlay [themeId] (e.g. a SpecialTheme's) over this activity's theme; views
 * inflated afterwards use it.
 */
fun Activity.applyTheme(@StyleRes themeId: Int) {
    theme.applyStyle(themeId, true)
}

/**
 * Scrolls a text that does not fit along its line (a marquee).
 */
fun TextView.marquee() {
    ellipsize = android.text.TextUtils.TruncateAt.MARQUEE
    marqueeRepeatLimit = -1
    setHorizontallyScrolling(true)
    isSingleLine = true
    isSelected = true
}

/**
 * Tints the compound drawables (the icons beside the text) with [color].
 */
fun TextView.setDrawableTint(@ColorInt color: Int) {
    TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color))
}

/**
 * A tap on the end (right) compound drawable of this text calls [block] with the text and the
 * drawable; other touches go on as usual.
 */
@SuppressLint("ClickableViewAccessibility")
fun TextView.setOnCompoundDrawableClickListener(block: (label: TextView, icon: Drawable) -> Unit) {
    setOnTouchListener { _, event ->
        val icon = compoundDrawables[2]
        if (event.action == MotionEvent.ACTION_UP && icon != null && event.x >= width - paddingRight - icon.bounds.width()) {
            block(this, icon)
            true
        } else {
            false
        }
    }
}

fun View.asTextView(): TextView = this as TextView

/** Opens a map at the coordinates with the label; without coordinates the place is looked up by its label. */
fun Context.launchGeo(latitude: Double?, longitude: Double?, label: String?) {
    val at = if (latitude != null && longitude != null) "$latitude,$longitude" else null
    val query = Uri.encode(if (at != null) at + (label?.let { "($it)" } ?: "") else label.orEmpty())
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:${at ?: "0,0"}?q=$query")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Context.launchAppSettings() {
    startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

fun Context.launchGooglePlayAppDetails() {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Offers [text] to the apps that share text, under the chooser title [title].
 */
fun Context.launchShareIntent(title: String, subject: String?, text: String?) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
