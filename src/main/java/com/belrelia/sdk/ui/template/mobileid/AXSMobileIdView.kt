package com.belrelia.sdk.ui.template.mobileid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.repositories.barcode.BarcodeRepository
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.usecases.user.flash.GenerateMobileIdUserQR
import com.belrelia.sdk.usecases.user.flash.ReloadFlashAccounts
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The signed-in user's mobile ID (written from its callers, the Customize screen, the mobile ID ticket details,
 * the offline barcode dialog and the older UserMobileIdFragment): a page with the QR of each linked Flash account,
 * or only of the account that [showOnly] names, drawn anew every minute (a tick each second tells how long until
 * then); a page's reload button reloads that account (U9) and draws it again. A fake barcode stands in for the
 * codes while they may not be used (a refunded order's).
 *
 * The COVID notice: the regions whose barcodes ask for the agreement are not in the sources (the account plugin's
 * CovidManager has none either), so no alert is shown and the shown listener hears false once the codes are drawn.
 */
class AXSMobileIdView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val getCurrentUserProfile: GetCurrentUserProfile by inject()
    private val generateMobileIdUserQR: GenerateMobileIdUserQR by inject()
    private val reloadFlashAccounts: ReloadFlashAccounts by inject()

    val barcodesViewPager = ViewPager2(context)
    private val reloading = ProgressBar(context)

    private val barcodeRepository: BarcodeRepository by inject()

    private val adapter = SimpleRecyclerViewAdapter<AXSFlashUser>(emptyList(), { it.memberId }, R.layout.axs_mobile_id_barcode_item) { user ->
      val barcode = containerView.findViewById<ImageView>(R.id.axsMobileIdBarcode)!!
      when {
        fakeBarcodeEnabled -> barcode.setImageResource(R.drawable.axs_flash_invalid_barcode)
        only != null -> barcode.setImageBitmap(barcodeRepository.generateMobileIdQR(user.memberId, user.mobileId).data)
        else -> barcode.setImageBitmap(generateMobileIdUserQR(GenerateMobileIdUserQR.Request(user.memberId)).data?.qrBitmap)
      }
      containerView.findViewById<View>(R.id.axsMobileIdBarcodeReloadBtn)!!.apply {
        makeVisibleOrGone(manualRefreshEnabled && !fakeBarcodeEnabled)
        setOnClickListener { reload(user) }
      }
    }

    private var scope: LifecycleCoroutineScope? = null
    private var timer: Job? = null
    private var onRefreshListener: ((AXSMobileIdView) -> Unit)? = null
    private var onReloadListener: ((Boolean) -> Unit)? = null
    private var onNavigateToWebPage: ((String) -> Unit)? = null
    private var onTimerTickListener: ((Int) -> Unit)? = null
    private var onCovidAlertShownListener: ((Boolean) -> Unit)? = null
    private var onCovidAlertDismissedListener: (() -> Unit)? = null
    private var covidNoticeEnabled = true
    private var covidDialogStyle: Int? = null
    private var manualRefreshEnabled = true
    private var fakeBarcodeEnabled = false
    private var only: AXSFlashUser? = null

    /** The number of barcodes shown. */
    val itemsCount: Int
      get() = adapter.itemCount

    init {
      barcodesViewPager.adapter = adapter
      addView(barcodesViewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
      addView(reloading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
      reloading.makeVisibleOrInvisible(false)
    }

    /** Ties the view's timer and reloads to [fragment]'s view. */
    fun init(fragment: Fragment): AXSMobileIdView = apply {
      scope = fragment.viewLifecycleOwner.lifecycleScope
    }

    /** Ties the view's timer and reloads to [activity]. */
    fun init(activity: AppCompatActivity): AXSMobileIdView = apply {
      scope = activity.lifecycleScope
    }

    /** Whether a page offers its reload button (not while offline). */
    fun setManualRefreshEnabled(enabled: Boolean): AXSMobileIdView = apply {
      manualRefreshEnabled = enabled
    }

    /** Told each second how many seconds are left until the codes are drawn anew. */
    fun setOnTimerTickListener(listener: (Int) -> Unit): AXSMobileIdView = apply {
      onTimerTickListener = listener
    }

    /** Whether the COVID agreement is asked for before a code shows, in the alert's [dialogStyle]. */
    fun setCovidNoticeEnabled(enabled: Boolean, dialogStyle: Int? = null): AXSMobileIdView = apply {
      covidNoticeEnabled = enabled
      covidDialogStyle = dialogStyle
    }

    /** Told, once the codes are drawn, whether the COVID alert was shown. */
    fun setCovidAlertShownListener(listener: (Boolean) -> Unit): AXSMobileIdView = apply {
      onCovidAlertShownListener = listener
    }

    /** Told when the COVID alert is closed. */
    fun setCovidAlertDismissedListener(listener: () -> Unit): AXSMobileIdView = apply {
      onCovidAlertDismissedListener = listener
    }

    /** Shows only the code of [memberId]'s Flash account with [mobileId] (an order's), linked or not. */
    fun showOnly(memberId: Long, mobileId: Long, regionId: String): AXSMobileIdView = apply {
      only = AXSFlashUser(memberId, mobileId, AXSRegionData.fromRegionId(regionId), "", "", "", "", regionId)
    }

    /** Draws a fake barcode in place of the codes (while they may not be used). */
    fun setFakeBarcodeEnabled(enabled: Boolean) {
      fakeBarcodeEnabled = enabled
      adapter.notifyDataSetChanged()
    }

    /** Called, with this view, each time the barcodes are drawn. */
    fun setOnRefreshListener(listener: (AXSMobileIdView) -> Unit): AXSMobileIdView = apply {
      onRefreshListener = listener
    }

    /** Told whether a reload of an account succeeded. */
    fun setOnReloadListener(listener: (Boolean) -> Unit): AXSMobileIdView = apply {
      onReloadListener = listener
    }

    /** Opens the pages that the mobile ID links to. */
    fun onNavigateToWebPage(listener: (String) -> Unit): AXSMobileIdView = apply {
      onNavigateToWebPage = listener
    }

    /** Draws the barcodes and draws them anew every minute while the fragment's view lives. */
    fun show() {
      refresh()
      onCovidAlertShownListener?.invoke(false)
      timer?.cancel()
      timer = scope?.launch {
        while (isActive) {
          for (second in REFRESH_PERIOD / TICK downTo 1) {
            onTimerTickListener?.invoke(second.toInt())
            delay(TICK)
          }
          refresh()
        }
      }
    }

    private fun refresh() {
      val linked = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile?.linkedFlashUsers.orEmpty()
      adapter.setData(only?.let { listOf(it) } ?: linked)
      adapter.notifyDataSetChanged()
      onRefreshListener?.invoke(this)
    }

    private fun reload(user: AXSFlashUser) {
      val scope = scope ?: return
      barcodesViewPager.makeVisibleOrInvisible(false)
      reloading.makeVisibleOrInvisible(true)
      scope.launch {
        val result = reloadFlashAccounts(ReloadFlashAccounts.Request(listOf(user.memberId)))
        barcodesViewPager.makeVisibleOrInvisible(true)
        reloading.makeVisibleOrInvisible(false)
        refresh()
        onReloadListener?.invoke(result.data != null)
      }
    }

    private companion object {
      const val REFRESH_PERIOD = 60_000L
      const val TICK = 1_000L
    }
  }
