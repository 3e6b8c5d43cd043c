/*
 * Provides the shared base for barcode ticket-detail screens. It chooses between livestream mode
 * and tickets mode, and it steers the transfer flow that needs a session one-time password (OTP).
 * The view model's otpTarget works as a small state machine. OtpRequired stores the order id as
 * WaitingForTransferOtp and opens the OTP screen. An OTP fragment result carrying a cookie turns
 * that into TransferOtpConfirmed, and the observer resets it to None before it starts the
 * transfer. Subclasses override the no-op hooks to draw each mode and to navigate.
 */
package com.belrelia.sdk.ui.content.tickets.details.base

import android.net.Uri
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.Services
import com.belrelia.sdk.ui.content.tickets.details.base.helpers.TicketDetailsHelper
import com.belrelia.sdk.ui.data.DateFormatStyle
import com.belrelia.sdk.ui.data.dateFormatter
import com.belrelia.sdk.ui.data.dayOfWeekFormatter
import com.belrelia.sdk.ui.data.getLocalTimeZone
import com.belrelia.sdk.ui.data.localTimeZone
import com.belrelia.sdk.ui.data.timeFormatter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class TicketDetailsBarcodeBaseFragment<Binding : ViewBinding> :
    TicketDetailsBaseFragment<Binding, TicketDetailsBarcodeBaseViewModel>() {

    //region Variables

    val ticketDetailsHelper: TicketDetailsHelper by inject {
        // The parameters are built lazily on first access, so requireContext() throws if the
        // helper is first used while the fragment is not attached.
        parametersOf(requireContext(), ticketDetailsHelperHandler)
    }

    //endregion

    override fun init() {
        super.init()
        // Runs after super.init(), so the view model is ready by the time its livestream flags are
        // read here.
        initScreenMode()

        viewModel.otpTarget.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TicketDetailsBarcodeBaseViewModel.OtpState.TransferOtpConfirmed -> {
                    // Resets to None before navigating, so a later re-observation of the same
                    // value (for example after the view is recreated) does not start the transfer
                    // a second time.
                    viewModel.otpTarget.value = TicketDetailsBarcodeBaseViewModel.OtpState.None
                    goToTransfer(orderId = state.orderId!!)
                }

                is TicketDetailsBarcodeBaseViewModel.OtpState.OtpRequired -> {
                    // Keeps the order id in the state while the OTP screen is open; the result
                    // listener below reads it back from there.
                    viewModel.otpTarget.value =
                        TicketDetailsBarcodeBaseViewModel.OtpState.WaitingForTransferOtp(orderId = state.orderId!!)
                    goToSessionOtp()
                }

                else -> {}
            }
        }

        // Session OTP result: a returned cookie confirms the pending transfer
        setFragmentResultListener("com.belrelia.sdk.auth.otp.protected_action") { _, bundle ->
            val cookie = bundle.getString("com.belrelia.sdk.auth.otp.protected_action.cookie")
            if (cookie != null) {
                // The orderId comes from whatever state is current, and None carries null, so a
                // cookie that arrives with no pending transfer changes nothing.
                val orderId = (viewModel.otpTarget.value as TicketDetailsBarcodeBaseViewModel.OtpState).orderId
                if (orderId != null) {
                    viewModel.otpTarget.value =
                        TicketDetailsBarcodeBaseViewModel.OtpState.TransferOtpConfirmed(orderId = orderId)
                }
            }
        }
    }

    //region Screen Mode

    fun initScreenMode() {
        when {
            viewModel.isLivestreamEnabled -> {
                initLivestreamMode(data = buildLivestreamData(livestreamUrl = viewModel.livestreamUrl))
            }

            else -> initTicketsMode()
        }
    }

    //endregion

    //region Livestream Data

    private fun buildLivestreamData(livestreamUrl: Uri?): LivestreamData {
        val dayOfWeekFormat = Services.dayOfWeekFormatter(true)
        val dateFormat = Services.dateFormatter(DateFormatStyle.Medium, true)
        val timeFormat = Services.timeFormatter(DateFormatStyle.Short, true)
        val localTimeZone = Services.localTimeZone

        val startDate = viewModel.livestreamStartDate
        val started = viewModel.isLivestreamStarted
        val dateOnly = viewModel.isDateOnly

        // format may return null, so the day and date stay nullable and are passed to the string
        // resources as they are.
        val livestreamDayOfWeek = startDate.format(dayOfWeekFormat)?.uppercase()
        val livestreamDate = startDate.format(dateFormat)?.uppercase()

        // The branches are checked in order: a started stream wins, then an unknown date (TBD),
        // then a date-only message, and only otherwise a date plus time with its time zone.
        val livestreamMessage = when {
            started -> getString(R.string.axs_livestream_description_started)
            startDate.date == null -> getString(R.string.axs_livestream_description_not_started_tbd)
            dateOnly -> getString(
                R.string.axs_livestream_description_not_started,
                getString(R.string.axs_livestream_format_date_only, livestreamDayOfWeek, livestreamDate)
            )

            else -> {
                val livestreamTime = startDate.format(timeFormat)
                getString(
                    R.string.axs_livestream_description_not_started,
                    getString(
                        R.string.axs_livestream_format_date_time,
                        livestreamDayOfWeek,
                        livestreamDate,
                        formatDateWithTimeZone(dateString = livestreamTime, timeZone = localTimeZone)
                    )
                )
            }
        }

        return LivestreamData(
            livestreamUrl,
            livestreamMessage,
            started
        )
    }

    /**
     * If both values are present, for example "7:00 PM" and a zone name, they are combined through
     * the timezone format resource; if either is null, the time is returned alone, and it may
     * itself be null.
     */
    private fun formatDateWithTimeZone(dateString: String?, timeZone: String?): String? {
        return if (dateString != null && timeZone != null) {
            getString(R.string.axs_ticket_detail_timezone_format, dateString, timeZone)
        } else {
            dateString
        }
    }

    //endregion

    //region Screen Mode Handlers

    open fun initTicketsMode() {}

    open fun initLivestreamMode(data: LivestreamData) {}

    //endregion

    //region OTP Navigation

    open fun goToSessionOtp() {}

    /**
     * Called only from the TransferOtpConfirmed branch, after otpTarget has been reset to None.
     */
    open fun goToTransfer(orderId: String) {}

    //endregion
}
