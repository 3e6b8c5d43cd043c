package com.belrelia.sdk.ui.template.mobileid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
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
 * The signed-in user's mobile ID (written from its callers, the Customize screen and the older
 * UserMobileIdFragment): a page with the QR of each linked Flash account, drawn anew every minute;
 * a page's reload button reloads that account (U9) and draws it again.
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

    private val adapter = SimpleRecyclerViewAdapter<AXSFlashUser>(emptyList(), { it.memberId }, R.layout.axs_mobile_id_barcode_item) { user ->
      containerView.findViewById<ImageView>(R.id.axsMobileIdBarcode)!!
        .setImageBitmap(generateMobileIdUserQR(GenerateMobileIdUserQR.Request(user.memberId)).data?.qrBitmap)
      containerView.findViewById<View>(R.id.axsMobileIdBarcodeReloadBtn)!!.setOnClickListener { reload(user) }
    }

    private var scope: LifecycleCoroutineScope? = null
    private var timer: Job? = null
    private var onRefreshListener: ((AXSMobileIdView) -> Unit)? = null
    private var onReloadListener: ((Boolean) -> Unit)? = null
    private var onNavigateToWebPage: ((String) -> Unit)? = null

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
      timer?.cancel()
      timer = scope?.launch {
        while (isActive) {
          delay(REFRESH_PERIOD)
          refresh()
        }
      }
    }

    private fun refresh() {
      adapter.setData(getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile?.linkedFlashUsers.orEmpty())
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
    }
  }
