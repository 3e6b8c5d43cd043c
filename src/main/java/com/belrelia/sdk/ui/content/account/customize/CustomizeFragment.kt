/*
 * Shows a screen where the user previews special themes for their mobile ID view and cycles
 * through them. Each switch inflates the content layout under a themed context and reveals it with
 * a circular animation centred on the last touch point, then removes the content underneath.
 * onViewCreated decides whether cycling is offered, builds the theme list and shows the starting
 * theme. setupThemedView handles each later switch by calling itself with the next index. The view
 * model supplies the branding flags and user data, and it stores the chosen theme.
 */
package com.belrelia.sdk.ui.content.account.customize

import android.app.AlertDialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils

import androidx.appcompat.view.ContextThemeWrapper

import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.core.utils.isAXSApp
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.ext.applyTheme
import com.belrelia.sdk.ui.base.utils.ext.getChildPosition
import com.belrelia.sdk.ui.base.utils.ext.inflate
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.data.repositories.SpecialTheme
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.belrelia.sdk.ui.databinding.AxsCustomizeContentBinding
import com.belrelia.sdk.ui.databinding.AxsCustomizeFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.AXSTipsPopup

import kotlin.math.max

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomizeFragment : BaseFragment<AxsCustomizeFragmentBinding>() {
    private val model by viewModel<CustomizeViewModel>()
    private val uiPrefs by inject<UiPreferencesRepository>()
    private val analyticsProvider by inject<AnalyticsProvider>()

    /**
     * Release point of the last touch on the switch button, in axsCustomizeRoot coordinates, used
     * as the centre of the next circular reveal.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Set once in onViewCreated; when true the list holds four themes and the one-time tooltip may
     * appear.
     */
    private var shouldCustomize = false
    /**
     * Assigned in onViewCreated before the first setupThemedView call, which reads it; reading it
     * earlier throws.
     */
    private lateinit var themes: List<ThemeData>

    init {
        configureFragment {
            layout = R.layout.axs_customize_fragment
            botBarVisible = false
            toolbarVisible = false
            translucentStatusBar = true
            translucentToolbar = true
            secure = true
        }
    }

    /**
     * The label is the text shown on the switch button; it is empty in the single-theme case,
     * where that button is hidden.
     */
    data class ThemeData(val theme: SpecialTheme, val label: String)

    /**
     * Returns the new content binding so the caller can hide parts of it; the return is ignored
     * when the method recurses from a click.
     */
    private fun setupThemedView(themeIndex: Int): AxsCustomizeContentBinding {
        val data = themes[themeIndex]
        val themedContext = ContextThemeWrapper(context, data.theme.id)
        val view = themedContext.inflate(R.layout.axs_customize_content, binding.axsCustomizeRoot, false)
        val contentBinding = AxsCustomizeContentBinding.bind(view)

        var toolTip: AXSTipsPopup? = null
        val themeSwitchBtn = contentBinding.axsCustomizeSwitchThemeBtn
        /**
         * The flag is saved before the popup is shown, so the tooltip appears at most once while
         * the stored preference holds.
         */
        if (shouldCustomize && !uiPrefs.customizeToolTipShowed) {
            uiPrefs.customizeToolTipShowed = true
            toolTip = AXSTipsPopup.show(this, R.layout.axs_customize_tip, themeSwitchBtn, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        }

        themeSwitchBtn.text = data.label
        /**
         * Returns false so the touch is not consumed and the click listener still runs; ACTION_UP
         * is seen before the click fires, so the stored point is current. Example: button at (40,
         * 900) in the root and a touch at (12, 20) inside it give a centre of (52, 920).
         */
        themeSwitchBtn.setOnTouchListener { anchor, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val point = Point()
                binding.axsCustomizeRoot.getChildPosition(anchor, point)
                lastTouchX = point.x + event.x
                lastTouchY = point.y + event.y
            }
            false
        }
        themeSwitchBtn.setOnClickListener {
            toolTip?.close()

            // Wraps to the start; with four themes, index 3 becomes 0.
            val newThemeIndex = (themeIndex + 1) % themes.size
            val params = mapOf(
                "axsMobileIDCurrentTheme" to themes[themeIndex].label,
                "themeChangeConfirm" to themes[newThemeIndex].label
            )
            analyticsProvider.trackEventWithValue("myAccountChangeAXSMobileIDTheme ", params)
            setupThemedView(newThemeIndex)
        }
        contentBinding.axsCustomizeBrandingBg.makeVisibleOrGone(model.isBrandingRequired)

        binding.axsCustomizeRoot.addView(view)
        binding.axsCustomizeRoot.requestApplyInsets()
        /**
         * Only a switch leaves an older child in the root, so the first call from onViewCreated
         * adds content without animating, saving the theme or applying it.
         */
        if (binding.axsCustomizeRoot.childCount > 1) {
            // New content was appended last, so index 0 is the oldest content still attached.
            val oldContent = binding.axsCustomizeRoot.getChildAt(0)
            model.saveSelectedTheme(data.theme)
            lifecycleActivity?.applyTheme(data.theme.id)
            val cx = lastTouchX.toInt()
            val cy = lastTouchY.toInt()
            // The larger side of the root, e.g. 2340 for a 1080 by 2340 root.
            val finalRadius =
                max(binding.axsCustomizeRoot.width, binding.axsCustomizeRoot.height).toFloat()
            val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, finalRadius)
            anim.duration = ANIMATION_DURATION
            anim.start()
            // The old content stays under the reveal until the start delay ends, then it is
            // detached in the end action.
            oldContent.animate()
                .setStartDelay(ANIMATION_DURATION)
                .withEndAction {
                    binding.axsCustomizeRoot.removeView(oldContent)
                    System.gc()
                }
                // An animator that animates no property starts only when asked (without this the
                // old content was never removed).
                .start()
        }
        return contentBinding
    }

    override fun bind(view: View) = AxsCustomizeFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside the AXS app the view model's support flag decides; elsewhere cycling is offered
        // only when no special theme has been customized.
        shouldCustomize = if (context != null && context?.isAXSApp() == true) {
            model.isCustomizationSupported
        } else {
            !model.isSpecialThemeCustomized
        }

        if (shouldCustomize) {
            themes = listOf(
                ThemeData(SpecialTheme.Orchid, getString(R.string.axs_customize_theme_orchid)),
                ThemeData(SpecialTheme.Peach, getString(R.string.axs_customize_theme_peach)),
                ThemeData(SpecialTheme.Mojito, getString(R.string.axs_customize_theme_mojito)),
                ThemeData(SpecialTheme.Daffodil, getString(R.string.axs_customize_theme_daffodil)),
            )
            // A current theme that is not in the list starts the preview at index 0.
            val themeIndex = themes.indexOfFirst { it.theme == model.currentTheme }
            setupThemedView(if (themeIndex < 0) 0 else themeIndex)
        } else {
            // One fixed theme with no switching, so the switch button and toolbar divider are
            // hidden.
            val theme = if (model.isSpecialThemeCustomized) SpecialTheme.Custom else SpecialTheme.DEFAULT
            themes = listOf(ThemeData(theme, ""))
            val contentBinding = setupThemedView(0)
            contentBinding.axsCustomizeSwitchThemeBtn.makeGone()
            binding.axsCustomizeToolbarDivider.makeGone()
        }

        binding.axsCustomizeCloseBtn.setOnClickListener {
            navigateUp()
        }

        val brandStr = requireContext().getString(R.string.axs_customize_mobile_id_caption)
        val user = model.user
        val nameStr = getString(R.string.axs_shared_account_username_format, user.firstName, user.lastName)
        binding.axsCustomizeInfo.initBrandingMode(brandStr, nameStr, model.userImage) {
            AlertDialog.Builder(context)
                .setTitle(R.string.axs_mobile_id_about_title)
                .setMessage(R.string.axs_mobile_id_about_content)
                .setPositiveButton(R.string.axs_mobile_id_about_btn_ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
        // Init the mobile ID view
        binding.axsCustomizeUserMobileId.init(this)
            .setOnRefreshListener {
                // The indicator shows only when the mobile ID has more than one page.
                binding.axsCustomizePagerIndicator.makeVisibleOrGone(it.itemsCount > 1)
                binding.axsCustomizePagerIndicator.flush(true)
            }
            .setOnReloadListener { success ->
                if (!success) {
                    binding.axsCustomizeBanner.reset()
                        .icon(R.drawable.axs_ic_close)
                        .message(AXSBanner.Type.Warning, R.string.axs_ticket_detail_mobile_id_refresh_error)
                        .show()
                } else {
                    binding.axsCustomizeBanner.hide()
                }
            }
            .onNavigateToWebPage { url -> getNavController().navigate(CustomizeFragmentDirections.actionAxsCustomizeToWebPage(url)) }
            .show()

        // Bind pager indicator
        binding.axsCustomizePagerIndicator.bind(
            binding.axsCustomizeUserMobileId.barcodesViewPager,
            R.layout.axs_indicator_light) { view, position, selected ->
            view.isActivated = selected
        }
    }

    companion object {
        /**
         * Used both as the reveal duration and as the start delay of the old content's removal, so
         * the removal happens when the reveal ends.
         */
        private const val ANIMATION_DURATION = 800L
    }
}
