package com.belrelia.android.ui.content.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import com.belrelia.android.AppNavGraphDirections
import com.belrelia.android.R
import com.belrelia.android.data.receivers.UpcomingEventReceiver
import com.belrelia.android.databinding.ActivityMainBinding
import com.belrelia.android.ui.content.other.notifications.NotificationFragment
import com.belrelia.sdk.background.ScheduleIdentityUpdate
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.template.BaseActivity
import com.belrelia.sdk.ui.base.utils.ext.getThemePixelSize
import com.belrelia.sdk.ui.databinding.AxsIntegrationContentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The app's main screen: the toolbar, the app's nav host and the bottom bar with its tabs.
 */
class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var contentBinding: AxsIntegrationContentBinding

    private val model: MainViewModel by viewModel()
    private val scheduleIdentityUpdate: ScheduleIdentityUpdate by inject()
    private val appModel: AppViewModel by viewModel()

    override val toolbar: Toolbar
        get() = contentBinding.axsIntegrationToolbar
    override val toolbarGroup
        get() = contentBinding.axsIntegrationToolbarGroup
    override val toolbarOverlay
        get() = contentBinding.axsIntegrationToolbarOverlay
    override val bottomBar: View
        get() = binding.mainBottomNavView
    override val bottomBarSize: Int
        get() = binding.mainBottomNavView.height
    override val toolbarSize: Int
        get() = getThemePixelSize(androidx.appcompat.R.attr.actionBarSize)

    /**
     * The bottom bar's special button, once the screen is built.
     */
    val specialButton: View?
        get() = if (::binding.isInitialized) binding.mainBotBarSpecial else null

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contentBinding = AxsIntegrationContentBinding.bind(binding.root)
        setSupportActionBar(toolbar)

        binding.mainBotBarHome.setOnClickListener { openTab(R.id.home) }
        binding.mainBotBarSearch.setOnClickListener { openTab(R.id.search) }
        binding.mainBotBarSpecial.setOnClickListener {
            navController.navigate(AppNavGraphDirections.actionAxsGlobalToUpcomingEvent())
        }
        binding.mainBotBarTickets.setOnClickListener { openTab(R.id.axs_your_tickets) }
        binding.mainBotBarMyAccount.setOnClickListener { openTab(R.id.axs_my_account) }

        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.mainBotBarHome.isActivated = destination.id == R.id.home
            binding.mainBotBarSearch.isActivated = destination.id == R.id.search
            model.onScreenShown((destination as? FragmentNavigator.Destination)?.className, destination.label?.toString())
        }

        model.checkForUpdate(this) { it.completeUpdate() }
        // The upcoming-event reminder (UpcomingEventReceiver, "automatically scheduled") is armed from the stored
        // order history: at start and whenever a load of the history (sign-in, the Tickets tab) ends.
        appModel.orderHistoryTask.observe(this) { if (!it.isLoading) UpcomingEventReceiver.schedule(this) }
        if (savedInstanceState == null) handleIntent(intent)
        // The SDK's identity (identityModule's ScheduleIdentityUpdate, which nothing else calls): published,
        // and linked to the signed-in fan, in the background when the last time is older than the period. WorkManager
        // starts from its provider before any activity; a host that leaves the providers out (Robolectric) skips this.
        if (savedInstanceState == null && WorkManager.isInitialized()) {
            scheduleIdentityUpdate(ScheduleIdentityUpdate.Request(IDENTITY_REFRESH_PERIOD))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Shows the tab's screen, dropping the screens opened above the start screen.
     */
    private fun openTab(@IdRes destination: Int) {
        // Home itself stays (popping it too, as this once did for the Home tab, left no screen to navigate from).
        navController.popBackStack(R.id.home, false)
        if (destination != R.id.home) navController.navigate(destination)
    }

    /**
     * Opens the push message or the event that the intent carries.
     */
    private fun handleIntent(intent: Intent) {
        val extras = intent.extras ?: return
        when {
            extras.containsKey(NotificationFragment.ARG_MESSAGE) ->
                navController.navigate(R.id.notification, extras)
            extras.containsKey(EXTRA_EVENT_ID) ->
                navController.navigate(AppNavGraphDirections.actionAxsGlobalToEventDetails(extras.getString(EXTRA_EVENT_ID)!!))
        }
    }

    companion object {
        private const val EXTRA_EVENT_ID = "eventId"

        /** How old the identity's last publication or link may be before the start sends it again (the sources set none). */
        private val IDENTITY_REFRESH_PERIOD = java.util.concurrent.TimeUnit.DAYS.toMillis(1)

        /**
         * The main screen showing a push message with its title, text and image.
         */
        fun getIntentForNotification(context: Context, title: String?, message: String?, imageUrl: String?): Intent =
            Intent(context, MainActivity::class.java).putExtras(
                bundleOf(
                    NotificationFragment.ARG_TITLE to title,
                    NotificationFragment.ARG_MESSAGE to message,
                    NotificationFragment.ARG_IMAGE_URL to imageUrl
                )
            )

        /**
         * The main screen, at the event's details when [eventId] is given.
         */
        fun getIntentForEvent(context: Context, eventId: String?): Intent =
            Intent(context, MainActivity::class.java).apply { eventId?.let { putExtra(EXTRA_EVENT_ID, it) } }
    }
}
