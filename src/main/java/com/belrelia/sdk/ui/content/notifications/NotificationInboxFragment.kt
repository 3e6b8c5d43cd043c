/*
 * Shows the user's inbox notifications in a pull-to-refresh list with loading, error and empty
 * states, relative timestamps, optional images, tap-to-open details and swipe-left deletion. The
 * fragment observes the notifications state of NotificationInboxViewModel to choose which views
 * are visible and to fill the adapter. It also observes the activity-scoped SharedAuthViewModel to
 * decide whether to load, to send the user to authorization once, or to leave. Reloads come from
 * the refresh gesture, the retry button and an Authorized state, while swipes pass deletions
 * straight to the view model.
 */
package com.belrelia.sdk.ui.content.notifications

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.sdk.core.utils.secondsAgo
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.getQuantityString
import com.belrelia.sdk.ui.base.utils.ext.getThemeColor
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.resetAdapter
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.content.auth.SharedAuthViewModel
import com.belrelia.sdk.ui.content.auth.base.AuthorizationState
import com.belrelia.sdk.ui.databinding.AxsNotificationItemBinding
import com.belrelia.sdk.ui.databinding.AxsNotificationsFragmentBinding
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationInboxFragment : BaseFragment<AxsNotificationsFragmentBinding>() {
    companion object {
        private const val MINUTE = 60
        private const val HOUR = 60 * MINUTE
        private const val DAY = 24 * HOUR

        /**
         * Picks the largest unit that still fits and truncates with integer division, so 7300
         * seconds is under DAY and gives 7300 / 3600 = 2 hours. Anything under a minute, including
         * negative values, reads as recent. A null age or null context yields null text.
         */
        private fun formatTime(seconds: Int?, context: Context?): String? = if (seconds != null && context != null) {
            when {
                seconds < MINUTE -> context.getString(R.string.axs_notifications_time_recently)
                seconds < HOUR -> context.getQuantityString(
                    R.plurals.axs_notifications_time_minutes_format,
                    seconds / MINUTE,
                    seconds / MINUTE
                )
                seconds < DAY -> context.getQuantityString(
                    R.plurals.axs_notifications_time_hours_format,
                    seconds / HOUR,
                    seconds / HOUR
                )
                else -> context.getQuantityString(
                    R.plurals.axs_notifications_time_days_format,
                    seconds / DAY,
                    seconds / DAY
                )
            }
        } else {
            null
        }
    }

    init {
        configureFragment {
            layout = R.layout.axs_notifications_fragment
            title = R.string.axs_notifications_title
            homeIcon = R.drawable.axs_ic_toolbar_close
            toolbarVisible = true
            botBarVisible = false
        }
    }

    private val model by viewModel<NotificationInboxViewModel>()

    private val authModel by activityViewModel<SharedAuthViewModel>()

    // Swiping a notification to the left deletes it
    private fun initSwipeGestures() {
        // A drag flag of 0 turns off drag-to-reorder, so left swipes are the only gesture the
        // helper handles.
        val itemTouchHelperCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.LEFT
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Moves are never accepted, which matches the disabled drag flags.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                when (direction) {
                    // The cast relies on the adapter creating only NotificationHolder instances. A
                    // holder with no bound item is ignored. The row changes only when the view
                    // model publishes a new notifications state.
                    ItemTouchHelper.LEFT -> (viewHolder as NotificationHolder).itemData?.let {
                        model.deleteNotification(it)
                    }
                }
            }
        }
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding.axsNotificationsList)
    }

    inner class NotificationHolder(parent: ViewGroup) :
        SimpleViewHolder<AXSInboxNotification>(R.layout.axs_notification_item, parent) {
        init {
            // The item is read at click time, so a recycled holder opens the notification it
            // currently shows and passes that notification's id to the details screen.
            itemView.setOnClickListener {
                itemData?.let {
                    val navController = getNavController()
                    navController.navigate(
                        NotificationInboxFragmentDirections
                            .actionAxsNotificationsToNotificationDetails(it.id)
                    )
                }
            }
        }

        override fun bind(item: AXSInboxNotification) {
            super.bind(item)
            with(AxsNotificationItemBinding.bind(itemView)) {
                // Unread notifications are marked activated so the item layout can style them
                // differently from read ones.
                itemView.isActivated = !item.read

                axsListItemNotificationTitle.text = item.title
                // The age in seconds comes from the creation date. A missing date leaves the label
                // with null text.
                axsListItemNotificationDate.text = formatTime(item.createdAt.date?.secondsAgo(), context)

                // The image view is shown only when there is a non-empty URL to load into it.
                axsListItemNotificationImage.makeVisibleOrGone(!item.imageUrl.isNullOrEmpty())
                // The empty-string filter matches the visibility check above, so Picasso only
                // starts a load when the image view is shown.
                if (item.imageUrl != null) {
                    item.imageUrl?.let {
                        if (it.isNotEmpty()) it
                        else null
                    }?.let {
                        Picasso.get().load(it).into(axsListItemNotificationImage)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsNotificationsListRoot.setOnRefreshListener {
            model.reload()
        }

        // The refresh spinner takes its color from the theme's primary variant attribute.
        binding.axsNotificationsListRoot.setColorSchemeColors(
            requireContext().getThemeColor(R.attr.colorPrimaryVariant)
        )

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.axsNotificationsList.let {
            it.layoutManager = layoutManager
            it.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        val adapter = SimpleRecyclerViewAdapter(
            arrayListOf<AXSInboxNotification>(),
            { id.hashCode().toLong() },
            { NotificationHolder(it) }
        )
        binding.axsNotificationsList.adapter = adapter

        binding.axsNotificationsListLoader.axsLoadableScreenReloadBtn.setOnClickListener {
            model.reload()
        }
        // With no data yet, the loading state shows the progress view and a finished load shows
        // the error group. Once data exists, the list root stays visible even during a later
        // reload, so old rows remain on screen while refreshing.
        model.notifications.observe(viewLifecycleOwner) { state ->
            binding.axsNotificationsListLoader.axsLoadableScreenProgress.makeVisibleOrGone(
                state.isLoading && state.data == null
            )
            binding.axsNotificationsListLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(
                !state.isLoading && state.data == null
            )
            binding.axsNotificationsListRoot.makeVisibleOrGone(state.data != null)

            // The pull-to-refresh spinner stops whenever loading ends, whether or not data
            // arrived.
            if (!state.isLoading) {
                binding.axsNotificationsListRoot.isRefreshing = false
            }

            // Rows and the empty-inbox group change only after a load finishes with data. An empty
            // list shows the no-notifications group instead of the list.
            if (!state.isLoading && state.data != null) {
                binding.axsNotificationsListNoNotificationsGroup.makeVisibleOrGone(state.data!!.isEmpty())
                binding.axsNotificationsList.makeVisibleOrGone(!state.data!!.isEmpty())
                adapter.setData(state.data!!)
                adapter.notifyDataSetChanged()
                if (state.data!!.isEmpty()) binding.axsNotificationsList.resetAdapter()
            }
        }

        // The auth state is re-checked each time the view is created, and the observer below
        // reacts to the result.
        authModel.updateAuthState()
        authModel.authState.observe(viewLifecycleOwner) { state ->
            if (state == AuthorizationState.Authorized) {
                model.reload()
            } else {
                // The askedForAuth flag lives in the view model, so it survives view recreation.
                // The first unauthorized state opens the auth screen. A later one, such as
                // returning from that screen without signing in, leaves the inbox instead of
                // looping back to auth.
                if (model.askedForAuth) {
                    navigateUp()
                } else {
                    model.askedForAuth = true
                    getNavController().navigate(NotificationInboxFragmentDirections.actionAxsNotificationsToAuth())
                }
            }
        }

        // The helper is attached after the adapter is set, and every swipe it reports goes to the
        // view model's deleteNotification.
        initSwipeGestures()
    }

    override fun bind(view: View): AxsNotificationsFragmentBinding = AxsNotificationsFragmentBinding.bind(view)
}
