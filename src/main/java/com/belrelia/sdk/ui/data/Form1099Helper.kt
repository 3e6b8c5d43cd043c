package com.belrelia.sdk.ui.data

import android.app.AlertDialog
import android.content.Context
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.usecases.user.profile.form1099.Get1099Status
import com.belrelia.sdk.usecases.user.profile.form1099.GetStored1099FormData
import com.belrelia.sdk.usecases.user.profile.form1099.Is1099FormRequired
import com.belrelia.sdk.usecases.user.profile.form1099.Mark1099TooltipAsShown

/**
 * The 1099 tax form as the fragment screens show it (sales balance, ticket details, listing
 * preview): whether a seller in a region must fill it in, its tooltip, and its pages.
 */
class Form1099Helper(
    private val config: AXSSDK.Config,
    private val is1099FormRequired: Is1099FormRequired,
    private val get1099Status: Get1099Status,
    private val getStored1099FormData: GetStored1099FormData,
    private val mark1099TooltipAsShown: Mark1099TooltipAsShown
) {

    fun shouldFillForm(region: AXSRegionData): Boolean =
        is1099FormRequired(Is1099FormRequired.Request(region)).data?.isRequired == true

    /** The tooltip is shown while the form is required, until it was shown once. */
    fun shouldShowTooltip(region: AXSRegionData): Boolean =
        shouldFillForm(region) && (getStored1099FormData(GetStored1099FormData.Request()).data?.data?.tooltipsShown ?: 0) < MAX_TOOLTIPS

    fun markTooltipAsShown() {
        mark1099TooltipAsShown(Mark1099TooltipAsShown.Request())
    }

    /**
     * Asks the back end again (P4) while the stored status says the form is required in the
     * region; a cached "not required" is not asked again here. Signed out, nothing is required.
     */
    suspend fun reloadStatus(force: Boolean, eventRegion: AXSRegionData): Boolean {
        if (!shouldFillForm(eventRegion)) return false
        val token = getStored1099FormData(GetStored1099FormData.Request()).data?.token ?: return false
        return get1099Status(Get1099Status.Request(token, force)).data?.isRequired == true
    }

    /**
     * Where the region asks for the form (written from its caller, the mobile ID ticket details' sell): an alert
     * that explains it, whose button opens the form's page through [onUrl].
     */
    fun showFormAlertIfRequired(context: Context, region: AXSRegionData, onUrl: (String) -> Unit) {
        if (!shouldFillForm(region)) return
        AlertDialog.Builder(context)
            .setTitle(R.string.axs_1099_modal_header)
            .setMessage(context.getString(R.string.axs_1099_modal_text_p1) + "\n\n" + context.getString(R.string.axs_1099_modal_text_p2))
            .setPositiveButton(R.string.axs_1099_modal_btn) { _, _ -> onUrl(getFormUrl(context)) }
            .setNegativeButton(R.string.axs_ticket_detail_sell_alert_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun getExplanationUrl(context: Context): String = context.getString(R.string.axs_url_form_1099_explanation)

    /** The form's page, of the SDK's environment. */
    fun getFormUrl(context: Context): String = context.getString(
        if (config.environment == com.belrelia.sdk.core.base.AXSEnvironment.PRODUCTION) R.string.axs_url_form_1099_prod else R.string.axs_url_form_1099_qa
    )

    private companion object {
        const val MAX_TOOLTIPS = 1
    }
}
