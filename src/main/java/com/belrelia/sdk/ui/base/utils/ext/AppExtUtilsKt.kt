/*
 * Provides Android UI helpers for fragments, views, text inputs, images and offers. The most
 * involved piece is the location lookup: it asks the fused location client for one high-accuracy
 * fix, turns it into a place name with the Geocoder-backed resolveAddress, and falls back to a
 * caller-supplied location when either step yields nothing. Image helpers wrap Picasso for loading
 * into views, pre-fetching and inline HTML images. The HTML helper shares a caller-owned
 * URL-to-drawable map across calls and relies on the caller re-rendering after each image arrives.
 * The form helpers keep an EditText and a FormItem value in sync, and show the item's error codes
 * on a TextInputLayout.
 */
package com.belrelia.sdk.ui.base.utils.ext

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresPermission
import androidx.annotation.StringRes
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.sdk.core.utils.tryOrElse
import com.belrelia.sdk.models.AXSEvent
import com.belrelia.sdk.models.AXSLocation
import com.belrelia.sdk.core.event.models.offers.TicketOffer
import com.belrelia.sdk.models.ticketing.AXSTicketingTicketOffer
import com.belrelia.sdk.ui.base.utils.BG
import com.belrelia.sdk.ui.base.utils.InputForm
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.ui.base.utils.suspendAsync
import com.belrelia.sdk.ui.base.utils.widgets.ExtCalendarView
import com.belrelia.sdk.ui.base.utils.widgets.LinkTextView
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
suspend fun Fragment.getCurrentLocation(joinToStringSeparator: String = ", ", default: (suspend () -> AXSLocation?)): AXSLocation? = coroutineScope {
    // A fragment that is not attached has no context, so the lookup returns null without calling
    // default.
    val context = context ?: return@coroutineScope null

    // Fetching an initial location with GPS
    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    // The callback is kept outside the suspend block so the finally clause can unregister it
    // however the wait ends.
    var pendingCallback: LocationCallback? = null
    var location = try { suspendAsync(5000) { cont ->

        val locationRequest = LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(0).setNumUpdates(1)
        val callback = object : LocationCallback() {
            override fun onLocationResult(lr: LocationResult) {
                super.onLocationResult(lr)
                // The callback unregisters itself after the first result, so at most one update is
                // consumed.
                fusedLocationClient.removeLocationUpdates(this)
                cont(
                    (lr?.lastLocation?.let { lastLocation ->
                        AXSLocation(
                            latitude = lastLocation.latitude,
                            longitude = lastLocation.longitude
                        )
                    }
                )
                )
            }
        }

        pendingCallback = callback
        fusedLocationClient.requestLocationUpdates(locationRequest, callback, null)
    } } finally {
        // Unregisters also when no fix arrived before the timeout.
        pendingCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
    }

    // Filling address for the location
    if (location != null) {
        // If the geocoder finds no address, let yields null and the fix is dropped, so the
        // fallback branch below runs even though GPS answered.
        location = context.resolveAddress(location.latitude, location.longitude)?.let { addr ->
            val locationStr = when {
                // A locality such as "Lyon", with no admin area and country code "FR", gives
                // "Lyon, FR". Without a locality, the admin area and country code are joined
                // instead, and null parts are skipped.
                !addr.locality.isNullOrBlank() -> listOfNotNull(addr.locality, addr.adminArea ?: addr.countryCode)
                else -> listOfNotNull(addr.adminArea, addr.countryCode)
            }.joinToString(joinToStringSeparator)
            location.copy(
                fullLocation = locationStr,
                countryCode = addr.countryCode,
                stateProvince = addr.adminArea,
                city = addr.locality
            )
        }
    }

    // Using backup location since initial one is not set or missing data
    when {
        // In the fallback, the first two non-blank parts among city, state and country form
        // fullLocation: no city, state "CA" and country "US" give "CA, US".
        location != null -> location
        else -> default()?.let { loc ->
            loc.copy(
                fullLocation = listOf(loc.city, loc.stateProvince, loc.countryCode)
                    .filter { !it.isNullOrBlank() }
                    .take(2)
                    .joinToString(joinToStringSeparator),
                countryCode = loc.countryCode,
                stateProvince = loc.stateProvince,
                city = loc.city
            )
        }
    }
}

/**
 * Prefers a color resource reference resolved through AppCompatResources, then falls back to the
 * TypedArray's own color state list.
 */
fun TypedArray.getColorStateListCompat(context: Context, @StyleableRes index: Int): ColorStateList? {
    if (this.hasValue(index)) {
        val resId = getResourceId(index, 0)
        if (resId != 0) {
            val value = AppCompatResources.getColorStateList(context, resId)
            if (value != null) {
                return value
            }
        }
    }
    return this.getColorStateList(index)
}

@ColorInt
fun Context.getThemeColor(@AttrRes attribute: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs true, attribute references are followed down to the final value before data
    // is read.
    this.theme.resolveAttribute(attribute, typedValue, true)
    return typedValue.data
}

/**
 * Each call builds a new Gson with default settings.
 */
fun Any.toJson() = Gson().toJson(this).toString()

/**
 * Available only when the on-sale date is strictly before now; a missing date counts as
 * unavailable.
 */
fun AXSTicketingTicketOffer.isAvailable() = onSale.date?.before(Date()) ?: false

/**
 * As for ticketing offers: one with no on-sale date, or a date now or later, is unavailable.
 */
fun TicketOffer.isAvailable() = onsaleDate?.before(Date()) ?: false

/**
 * Whole seconds until the offer goes on sale (0 once it has); null when it has no on-sale date.
 */
fun TicketOffer.getTimeToSale(): Long? = onsaleDate?.let { maxOf(0L, (it.time - System.currentTimeMillis()) / 1000) }

// ---- Picasso ----

fun Picasso.load(
    url: String?,
    target: ImageView,
    @DrawableRes placeholder: Int? = null,
    @DrawableRes onError: Int? = null,
    noFade: Boolean = false,
    downscale: Boolean = false,
    rounded: Boolean = false
) {
    // Rounded images are clipped to a circle.
    if (rounded) {
        // The oval is recomputed from the view's current size each time the outline is requested,
        // so it follows layout changes.
        target.outlineProvider = object : android.view.ViewOutlineProvider() {
            override fun getOutline(view: android.view.View, outline: android.graphics.Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        target.clipToOutline = true
    }
    // With no URL, the error drawable is shown if one was given; otherwise the view keeps whatever
    // it displayed.
    if (url == null) {
        onError ?.let { target.setImageResource(it) }
    } else {
        load(url).apply {
            placeholder ?.let { placeholder(it) }
            onError ?.let { error(it) }
            if (noFade) { noFade() }
            // Decoded at the view's size rather than the image's.
            if (downscale) { fit().centerCrop() }
        }.into(target)
    }
}

/**
 * Resumes with Unit on both success and error, so callers only learn that the fetch finished, not
 * whether it worked.
 */
suspend fun Picasso.preCache(url: String) = suspendAsync { cont ->
    load(url).fetch(object : Callback {
        override fun onSuccess() {
            cont(Unit)
        }

        override fun onError(e: Exception?) {
            cont(Unit)
        }
    })
}

/**
 * Runs on the BG dispatcher. Any geocoder exception becomes null, and at most one match is
 * requested.
 */
suspend fun Context.resolveAddress(
    lat: Double? = null,
    lon: Double? = null,
    address: String? = null,
    locale: Locale = Locale.getDefault()
) = withContext(BG) {
    runCatching {
        @Suppress("DEPRECATION")
        Geocoder(applicationContext, locale).let { g ->
            when {
                // Coordinates take priority; the address string is used only when lat or lon is
                // null.
                lat != null && lon != null -> g.getFromLocation(lat, lon, 1)?.firstOrNull()
                address != null -> g.getFromLocationName(address, 1)?.firstOrNull()
                else -> null
            }
        }
    }.getOrNull()
}

// ---- Picasso ----

fun TextView.setHtmlTextWithImages(
        text: String,
        scope: CoroutineScope,
        cache: HashMap<String, Drawable>,
        reloadFun: () -> Unit
) {
    // The image getter runs during parsing and must return a drawable at once, so remote images
    // are resolved through the shared cache.
    setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, { url ->
        cache[url] ?: run {
            // A transparent placeholder is stored before loading starts, so a re-parse during the
            // load finds it and does not start a second download.
            cache[url] = ColorDrawable(Color.TRANSPARENT)
            scope.launch(UI) {
                // The bitmap is fetched on BG without storing it in Picasso's memory cache, since
                // the caller's map holds it. A failed load leaves the placeholder in place and
                // never calls reloadFun.
                withContext(BG) { tryOrElse({ Picasso.get().load(url).memoryPolicy(MemoryPolicy.NO_STORE).get() }, null) }?.let { bitmap ->
                    cache[url] = BitmapDrawable(resources, bitmap).apply {
                        // Html needs explicit bounds; here the drawable takes the bitmap's pixel
                        // size.
                        setBounds(0, 0, bitmap.width, bitmap.height)
                    }
                    // reloadFun is expected to render the text again, so the getter now returns
                    // the loaded drawable from the cache.
                    reloadFun()
                }
            }
            // On a miss, the placeholder is returned.
            cache[url]
        }
    }, null))
}

@RequiresPermission(Manifest.permission.VIBRATE)
fun <T> View.setOnClickListenerWithHaptic(block: (View) -> T) {
    setOnClickListener { view ->
        with(context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A 40 ms one-shot vibration at default amplitude, through the VibrationEffect API
                // on Android O and later.
                vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrate(40L)
            }
        }
        // The haptic pulse fires before the click action runs.
        block(view)
    }
}


// ---- SavedStateHandle ----
fun <T> SavedStateHandle.opt(key: String, defaultValue: T): T =
    if (contains(key)) get<T?>(key) ?: defaultValue else defaultValue


// ---- Input Forms Utils ----
fun InputForm.registerRequestFocusOnError(lifecycleOwner: LifecycleOwner, inputs: List<TextInputLayout>, scrollView: ScrollView? = null) {
    // Reacts to every emission of valid, whatever its value, by looking for fields that currently
    // show an error.
    valid.observe(lifecycleOwner, Observer {
        // Only the first field in list order with an error gets focus.
        inputs.find { f -> f.error != null }?.apply {
            requestFocus()
            // Scrolls to the field's top edge relative to its parent.
            scrollView?.smoothScrollTo(0, top)
        }
    })
}

/** The same, for a fragment's form: it follows the fragment's view. */
fun registerRequestFocusOnError(inputForm: InputForm, fragment: Fragment, inputFields: List<TextInputLayout>, scrollView: ScrollView? = null) =
    inputForm.registerRequestFocusOnError(fragment.viewLifecycleOwner, inputFields, scrollView)

// ---- Binding Shortcuts: Input Forms ----

// Following extensions is to simplify TIL operations
fun InputForm.FormItem<String>.bind(editText: EditText) = bind(editText, { it }, { it })
/**
 * Converts between the form value and the text shown, in both directions.
 */
fun <T> InputForm.FormItem<T>.bind(editText: EditText, transformIn: (T) -> String, transformOut: (String) -> T) {
    editText.setText(transformIn(value))
    // The listener is added after the initial setText, so filling in the starting text does not
    // write back into value.
    editText.addOnTextChangedListener { value = transformOut(it) }
}

/**
 * A String item needs no conversion, so identity functions are passed both ways.
 */
fun InputForm.FormItem<String>.bind(
    lifecycleOwner: LifecycleOwner,
    textInputLayout: TextInputLayout,
    clearErrorOnTyping: Boolean = true,
    errorHandler: ((Int) -> String?) = { null }
) = bind(lifecycleOwner, textInputLayout, clearErrorOnTyping, { it }, { it }, errorHandler)

/**
 * Same as the full bind, with clearing the error on typing turned on.
 */
fun <T> InputForm.FormItem<T>.bind(
    lifecycleOwner: LifecycleOwner,
    textInputLayout: TextInputLayout,
    transformIn: (T) -> String,
    transformOut: (String) -> T,
    errorHandler: ((Int) -> String?)
) = bind(lifecycleOwner, textInputLayout, true, transformIn, transformOut, errorHandler)

fun <T> InputForm.FormItem<T>.bind(
    lifecycleOwner: LifecycleOwner,
    textInputLayout: TextInputLayout,
    clearErrorOnTyping: Boolean = true,
    transformIn: (T) -> String,
    transformOut: (String) -> T,
    errorHandler: (Int) -> String?
) {
    // If the layout has no EditText, nothing is bound.
    textInputLayout.editText?.let { editText ->
        editText.setText(transformIn(value))
        // An error code is mapped to a message by errorHandler; a null code or a null message
        // clears the error.
        errorCode.observe(lifecycleOwner, Observer { errRes ->
            textInputLayout.error = errRes?.let(errorHandler)
        })
        editText.addOnTextChangedListener {
            // With clearErrorOnTyping false, the error is still cleared once the field becomes
            // blank.
            if (clearErrorOnTyping || it.isBlank()) {
                textInputLayout.error = null
                textInputLayout.isErrorEnabled = false
            }
            value = transformOut(it)
        }
    }
}

// ---- Binding Shortcuts: TextInputLayout ----
fun TextInputLayout.setText(text: String?) = editText?.setText(text)
/**
 * Takes a string resource id rather than literal text.
 */
fun TextInputLayout.setText(@StringRes text: Int) = editText?.setText(text)

// ---- Binding Shortcuts: ExtCalendarView ----
fun Calendar.toDate(year: Int, month: Int, day: Int) = run { set(year, month, day); time }
/**
 * Month comes from Calendar.MONTH, so it is zero-based: January is 0. Fields are read in the
 * default time zone.
 */
fun Date.toDayData() = Calendar.getInstance().let { cal ->
    cal.time = this
    ExtCalendarView.DayData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))
}
fun Calendar.toDayData() = time.toDayData()


// ---- Binding Shortcuts: HtmlTextView ----
fun LinkTextView.setWithUrlHandling(fragment: Fragment, text: String, urlHandler: (String) -> Unit) {
    setHtmlText(text)
    setUrlHandler(fragment, urlHandler)
}

/**
 * Any href containing "mailto:" opens the email launcher. If the fragment has no activity, the
 * click is ignored.
 */
fun LinkTextView.setUrlHandler(fragment: Fragment, urlHandler: (String) -> Unit) {
    setOnLinkClickListener { _, href ->
        if (href.contains("mailto:")) {
            fragment.activity ?.launchEmail(Uri.parse(href))
        } else {
            urlHandler(href)
        }
    }
}

/**
 * Dashes become colons, so "a-b-c" yields "a:b:c"; a null id yields an empty string.
 */
val AXSEvent.analyticsVeritixEventId
    get() = ticketingVeritixEventId ?.let { it.replace("-", ":") } ?: ""

// Re-setting the adapter makes RecyclerView recreate and rebind its view holders
fun RecyclerView.resetAdapter() {
    // Assigning the same adapter again makes the RecyclerView drop its current view holders and
    // bind fresh ones.
    adapter = adapter
}
