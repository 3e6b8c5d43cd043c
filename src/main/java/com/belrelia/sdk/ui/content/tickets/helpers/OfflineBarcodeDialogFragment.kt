/*
 * Shows the current user's offline barcodes in a bottom sheet, with a refresh countdown, a page
 * indicator and the profile email. The user profile is read twice: in onCreate, to dismiss at once
 * when there are no linked flash users, and in onViewCreated, to fill the email. Screen capture is
 * blocked while the sheet is shown. The secure state from before is saved in onCreate, forced on
 * in each onResume, and restored in onDismiss.
 */
package com.belrelia.sdk.ui.content.tickets.helpers

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belrelia.sdk.repositories.branding.BrandingManager
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.getSecure
import com.belrelia.sdk.ui.base.utils.ext.setSecure
import com.belrelia.sdk.ui.databinding.AxsDialogOfflineBarcodeBinding
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject

class OfflineBarcodeDialogFragment : BottomSheetDialogFragment() {

    private val getCurrentUserProfile: GetCurrentUserProfile by inject()
    private val brandingManager: BrandingManager by inject()

    /**
     * This is set only after the flash-user check passes, so an early dismiss leaves it false for
     * onDismiss.
     */
    private var wasSecure: Boolean = false

    private lateinit var binding: AxsDialogOfflineBarcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile
        // orEmpty turns a null profile or a null list into an empty list, so both cases take the
        // dismiss branch.
        val flashUsers = profile?.linkedFlashUsers.orEmpty()
        if (flashUsers.isNullOrEmpty()) {
            dismiss()
            return
        }
        wasSecure = getSecure()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The behavior is adjusted once the dialog shows. Skipping the collapsed state makes
            // the sheet open fully, and a drag down hides it instead of stopping at a peek height.
            setOnShowListener { dialog ->
                val bottomSheet = dialog as? BottomSheetDialog
                bottomSheet?.behavior?.apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.axs_dialog_offline_barcode, container, true).also {
            // binding is lateinit, so it must be assigned here before onViewCreated uses it.
            binding = AxsDialogOfflineBarcodeBinding.bind(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setSecure(wasSecure)
    }

    override fun onResume() {
        super.onResume()
        // FLAG_SECURE is passed as both value and mask, so only that bit of the activity window is
        // set and the other flags are unchanged.
        setSecure(true)
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The timer text is refreshed on each tick. After each refresh the dots show only when
        // there is more than one barcode: itemsCount 1 hides them, and 2 shows them.
        binding.axsOfflineBarcodeMobileIdView
            .init(this)
            .setManualRefreshEnabled(false)
            .setCovidNoticeEnabled(false)
            .setOnTimerTickListener { secondsLeft ->
                binding.axsOfflineBarcodeTimer.text = getString(
                    R.string.axs_your_tickets_offline_barcode_refresh_timer,
                    secondsLeft
                )
            }
            .setOnRefreshListener { mobileIdView ->
                binding.axsOfflineBarcodePagerIndicator.makeVisibleOrGone(mobileIdView.itemsCount > 1)
                binding.axsOfflineBarcodePagerIndicator.flush(true)
            }
            .show()

        // Each dot view is activated when its pager page is selected.
        binding.axsOfflineBarcodePagerIndicator.bind(
            binding.axsOfflineBarcodeMobileIdView.barcodesViewPager,
            R.layout.axs_indicator,
            viewBinder = { view, _, selected -> view.isActivated = selected }
        )

        val profile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data?.profile

        binding.axsOfflineBarcodeEmail.text = profile?.email

        // The branding background shows only when the branding manager requires it.
        binding.axsOfflineBarcodeBrandingBg.makeVisibleOrGone(brandingManager.isAxsBrandingRequired)
    }
}
