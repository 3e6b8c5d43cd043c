/*
 * Runs the screen that lists the user's ticket orders, connecting a custom tickets view to
 * navigation, analytics and several view models shared with the activity. The view emits commands,
 * and handleCommand turns each one into navigation, an order-history reload on the activity model,
 * or a dialog. Order-history loading state flows back from the activity model into the view, and a
 * donated-charity result is passed to the view once as a notification. On view creation the auth
 * state is refreshed; an unauthorized user is sent to sign in once and leaves the screen if
 * sign-in is still missing afterwards. The options menu opens legal pages and a sign-out
 * confirmation.
 */
package com.belrelia.sdk.ui.content.tickets

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.broadcast.InAppBroadcast
import com.belrelia.sdk.core.utils.isAXSApp
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.models.AXSLegalData
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.UI
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.ext.analyticsVeritixEventId
import com.belrelia.sdk.ui.content.auth.SharedAuthViewModel
import com.belrelia.sdk.ui.content.auth.base.AuthorizationState
import com.belrelia.sdk.ui.content.tickets.details.donations.DonationsSharedViewModel
import com.belrelia.sdk.ui.databinding.AxsTicketsYourTicketsFragmentBinding
import com.belrelia.sdk.ui.template.tickets.AXSYourTicketsState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class YourTicketsFragment :
    BaseFragment<AxsTicketsYourTicketsFragmentBinding>() {

    /**
     * Only this model is scoped to the fragment, so askedForAuth survives recreation but resets
     * with each new visit; the other models are activity-scoped and share order history, donation,
     * auth and sign-out state with other screens.
     */
    internal val model: YourTicketsViewModel by viewModel()
    private val appModel: AppViewModel by activityViewModel()
    private val donationsModel: DonationsSharedViewModel by activityViewModel()
    private val authModel: SharedAuthViewModel by activityViewModel()
    private val ticketsSharedModel: TicketsSharedViewModel by activityViewModel()
    private val analyticsProvider: AnalyticsProvider by inject()

    init {
        configureFragment {
            setLayout(R.layout.axs_tickets_your_tickets_fragment)
            setTitle(R.string.axs_your_tickets_title)
            setToolbarVisible(true)
            setBotBarVisible(true)
            setToolbarElevation(R.dimen.axsToolbarElevationNone)
        }
    }

    override fun bind(view: View): AxsTicketsYourTicketsFragmentBinding =
        AxsTicketsYourTicketsFragmentBinding.bind(view)

    /**
     * Every command type either navigates by the order's uniqueOrderId or a URL, reloads history
     * with the command's cache flags, or shows a dialog.
     */
    private fun handleCommand(command: AXSYourTicketsState.ViewCommand) {
        when (command) {
            is AXSYourTicketsState.ViewCommand.NavigateAvailable -> {
                getNavController(this).navigate(
                    YourTicketsFragmentDirections.actionAxsYourTicketsToOrderDetails(
                        command.order.uniqueOrderId
                    )
                )

                // Milliseconds are divided down to whole seconds, so a start of 1700000000123 ms
                // is sent as "1700000000"; a missing date is sent as an empty string.
                val eventDateTimeStamp = command.order.event.startDateUTC.date?.time?.div(1000)?.toString().orEmpty()
                val currentTimeStamp = (System.currentTimeMillis() / 1000).toString()
                val veritixEventId = command.order.event.analyticsVeritixEventId
                // Analytics is sent only for available orders, after navigation has been
                // requested, and uses the same order as the navigation.
                analyticsProvider.trackEventWithValue(
                    event = "yourTicketsEventsSelection",
                    value = mapOf(
                        "portalEventId" to command.order.event.id,
                        "eventName" to command.order.event.title,
                        "veritixEventId" to veritixEventId,
                        "ticketViewEventTime" to eventDateTimeStamp,
                        "ticketViewCurrentTime" to currentTimeStamp
                    ))
            }
            is AXSYourTicketsState.ViewCommand.NavigateToWebPage -> getNavController(this).navigate(
                YourTicketsFragmentDirections.actionAxsYourTicketsToWebPage(command.url)
            )
            is AXSYourTicketsState.ViewCommand.SharedOrderClicked -> getNavController(this).navigate(
                YourTicketsFragmentDirections.actionAxsYourTicketsToOrderDetails(
                    command.order.uniqueOrderId
                )
            )
            is AXSYourTicketsState.ViewCommand.TransferredOrderClicked -> getNavController(this).navigate(
                YourTicketsFragmentDirections.actionAxsYourTicketsToTransferDetails(
                    command.order.uniqueOrderId,
                    command.recipient.email.orEmpty()
                )
            )
            is AXSYourTicketsState.ViewCommand.ReloadOrderHistory -> appModel.reloadOrderHistory(
                command.allowCache,
                command.forceReload
            )
            is AXSYourTicketsState.ViewCommand.ShowAppleRegistrationAlert -> {
                // The view model's message is used when it is non-null, otherwise the bundled
                // string; the dialog can't be cancelled, so only the OK button closes it.
                AlertDialog.Builder(context)
                    .setMessage(
                        model.appleEventMessage
                            ?: this.context?.getString(R.string.axs_your_tickets_apple_registration_message)
                    )
                    .setPositiveButton(R.string.axs_your_tickets_apple_registration_message_ok) { dialog, _ -> dialog.dismiss() }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    /**
     * The selector picks one URL field out of the legal data; navigation happens only when
     * loadLegal returns a non-null URL, so a missing link does nothing.
     */
    private fun openLegals(@StringRes titleRes: Int, selector: (AXSLegalData) -> String?) {
        scope.launch {
            // Navigation has to run on the main thread, so the call is made inside the UI context.
            withContext(UI) {
                model.loadLegal(selector)?.also { url ->
                    getNavController(this@YourTicketsFragment).navigate(
                        YourTicketsFragmentDirections.actionAxsYourTicketsToWebPage(
                            url, getString(titleRes)
                        )
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureFragment {
            context?.let {
                // The menu is added only when isAXSApp() is false for the context; with no context
                // attached, no menu is set.
                if (!(it.isAXSApp())) {
                    setMenu(R.menu.axs_menu_your_tickets)
                }
            }
        }
        // The view is set up with this fragment and shown before any observers are attached to it
        // or to the models.
        binding.axsYourTicketsView.init(this).show()

        val commands = binding.axsYourTicketsView.commands
        commands.observe(viewLifecycleOwner) { command ->
            handleCommand(command)
        }
        // Each update hands the view both the loading flag and the current data, so it can show
        // progress and the list together.
        appModel.orderHistoryTask.observe(viewLifecycleOwner) {
            binding.axsYourTicketsView.updateOrderHistoryState(
                it.isLoading,
                it.data
            )
        }
        donationsModel.donatedCharity.observe(viewLifecycleOwner) { charity ->
            charity?.let {
                binding.axsYourTicketsView.notify(Tickets.Notification.RefundDonated(charity))
                // Clearing the value consumes the event, so the notification isn't shown again
                // when the observer re-attaches and LiveData redelivers its last value.
                donationsModel.donatedCharity.value = null
            }
        }
        // The state is refreshed before observing, so the first value the observer receives
        // reflects the current sign-in.
        authModel.updateAuthState()
        authModel.authState.observe(viewLifecycleOwner) { state ->
            // Sign-in is requested once; if it is still missing afterwards, the screen is left
            if (state == AuthorizationState.Authorized) {
                // Setting the flag here as well means that if the user later loses authorization
                // on this screen, they are taken back up rather than asked to sign in again.
                model.askedForAuth = true
            } else if (model.askedForAuth) {
                getNavController(this).navigateUp(additionalSplitLevel = true)
            } else {
                model.askedForAuth = true
                getNavController(this).navigate(
                    YourTicketsFragmentDirections.actionAxsYourTicketsToAuth()
                )
            }
        }
    }

    /**
     * Handled items return true, and unknown items fall through to the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.axs_menu_your_tickets_terms_conditions -> {
            openLegals(R.string.axs_account_about_terms_and_conditions_title, AXSLegalData::termsUrl).so(true)
        }
        R.id.axs_menu_your_tickets_privacy_policy -> {
            openLegals(R.string.axs_account_about_privacy_policy_title, AXSLegalData::privacyUrl).so(true)
        }
        // The patents page opens directly with the model's patentsUrl, without the loading step
        // that terms and privacy go through.
        R.id.axs_menu_your_tickets_patent -> {
            getNavController(this).navigate(
                YourTicketsFragmentDirections.actionAxsYourTicketsToWebPage(
                    model.patentsUrl, getString(R.string.axs_account_about_patent_title)
                )
            ).so(true)
        }
        R.id.axs_menu_your_tickets_sign_out -> {
            AlertDialog.Builder(requireContext())
                .setTitle(requireContext().getString(R.string.axs_account_info_alert_title))
                .setMessage(
                    requireContext().getString(
                        R.string.axs_account_info_alert_message,
                        model.getUserEmail()
                    )
                )
                .setCancelable(false)
                .setPositiveButton(
                    requireContext().getString(
                        R.string.axs_account_info_alert_positive_btn_text
                    )
                ) { _, _ ->
                    InAppBroadcast.NavigateToMyAccount.send(requireContext())
                    // The flag is set on the activity-scoped model so other screens sharing it can
                    // see the sign-out; logout and cancelling the app model's work follow.
                    ticketsSharedModel.signedOut.value = true
                    authModel.logout()
                    appModel.cancelAll()
                }
                .setNegativeButton(
                    requireContext().getString(
                        R.string.axs_account_info_alert_negative_btn_text
                    )
                ) { _, _ -> }
                .show()
            // True is returned at once; sign-out happens only if the user confirms, and the
            // negative button just closes the dialog.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
