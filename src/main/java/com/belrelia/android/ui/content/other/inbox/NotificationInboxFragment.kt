/*
 * Shows the user's inbox notifications in a pull-to-refresh list backed by
 * NotificationInboxViewModel. onViewCreated wires the refresh gesture, reload button and adapter,
 * then observes model.notifications and switches between the progress, error, empty and list views
 * using isLoading and whether data is present. Finally it requests a load and attaches left-swipe
 * deletion. Each row is a NotificationHolder that renders a title, a relative age and an optional
 * image, and opens the details screen on tap. The swipe handler and the row click both read the
 * holder's itemData, passing it to the view model or to the navigator.
 */
package com.belrelia.android.ui.content.other.inbox

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentInboxNotificationsBinding
import com.belrelia.sdk.core.utils.secondsAgo
import com.belrelia.sdk.models.AXSInboxNotification
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.getQuantityString
import com.belrelia.sdk.ui.base.utils.ext.getThemeColor
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.resetAdapter
import com.belrelia.sdk.ui.databinding.AxsNotificationItemBinding
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationInboxFragment : BaseFragment<FragmentInboxNotificationsBinding>() {

    companion object {
        private const val MINUTE = 60
        private const val HOUR = MINUTE * 60
        private const val DAY = HOUR * 24

        /**
         * Turns an age in seconds into a localized relative label using the largest unit that
         * fits, rounded down by integer division: 90 gives 1 minute, 7200 gives 2 hours and 100000
         * gives 1 day. A null age or a missing context yields null, and a negative age falls into
         * the recently branch.
         */
        private fun formatTime(seconds: Int?, context: Context?): String? {
            return when {
                seconds == null || context == null -> null
                seconds < MINUTE -> context.getString(R.string.inbox_notifications_time_recently)
                seconds < HOUR -> context.getQuantityString(
                        R.plurals.inbox_notifications_time_minutes_format,
                        seconds / MINUTE,
                        seconds / MINUTE)
                seconds < DAY -> context.getQuantityString(
                        R.plurals.inbox_notifications_time_hours_format,
                        seconds / HOUR,
                        seconds / HOUR)
                else -> context.getQuantityString(
                        R.plurals.inbox_notifications_time_days_format,
                        seconds / DAY,
                        seconds / DAY)
            }
        }
    }

    private val model: NotificationInboxViewModel by viewModel()

    init {
        configureFragment {
            setLayout(R.layout.fragment_inbox_notifications)
            setTitle(R.string.inbox_notifications_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_close)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    // Swiping an item to the left deletes the notification
    private fun initSwipeGestures() {
        // Drag flags of 0 turn off reordering and only left swipes are enabled, so onSwiped is
        // reached only with LEFT.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            // The cast holds because the adapter creates only NotificationHolder rows. A holder
            // whose itemData is null is ignored.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                if (direction == ItemTouchHelper.LEFT) {
                    (viewHolder as NotificationHolder).itemData?.let { model.deleteNotification(it) }
                }
            }
        }).attachToRecyclerView(binding.notificationsList)
    }

    override fun bind(view: View) = FragmentInboxNotificationsBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the pull gesture and the error screen's reload button call model.reload. The
        // observer below clears the spinner once loading ends.
        binding.notificationsListRoot.setOnRefreshListener { model.reload() }
        binding.notificationsListRoot.setColorSchemeColors(requireContext().getThemeColor(R.attr.colorPrimaryVariant))

        binding.notificationsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.notificationsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // The adapter starts empty and is filled by the observer. Stable item ids come from the
        // hash of each notification's id, widened to Long.
        val adapter = SimpleRecyclerViewAdapter<AXSInboxNotification>(
                ArrayList(),
                getItemId = { it.id.hashCode().toLong() },
                createViewHolder = { NotificationHolder(it) }
        )
        binding.notificationsList.adapter = adapter

        binding.notificationsListLoader.axsLoadableScreenReloadBtn.setOnClickListener { model.reload() }

        // Progress shows only on a first load with no data yet, and the error group only when
        // loading finished without data. Once data exists the list root stays visible during later
        // refreshes, so old items remain on screen while reloading.
        model.notifications.observe(viewLifecycleOwner) { notifications ->
            binding.notificationsListLoader.axsLoadableScreenProgress.makeVisibleOrGone(notifications.isLoading && notifications.data == null)
            binding.notificationsListLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!notifications.isLoading && notifications.data == null)
            binding.notificationsListRoot.makeVisibleOrGone(notifications.data != null)

            // Stops the pull-to-refresh spinner after every finished load, whether or not it
            // produced data.
            if (!notifications.isLoading) {
                binding.notificationsListRoot.isRefreshing = false
            }

            // Adapter contents are replaced only by a finished load that has data, so an in-flight
            // reload keeps the previous list.
            if (!notifications.isLoading && notifications.data != null) {
                binding.notificationsListNoNotificationsGroup.makeVisibleOrGone(notifications.data!!.isEmpty())
                binding.notificationsList.makeVisibleOrGone(notifications.data!!.isNotEmpty())

                adapter.setData(notifications.data!!)
                adapter.notifyDataSetChanged()

                if (notifications.data!!.isEmpty()) {
                    binding.notificationsList.resetAdapter()
                }
            }
        }

        // The first load is requested after the observer is registered. Swiping is attached next,
        // once the list view has its adapter and layout manager.
        model.reload()

        initSwipeGestures()
    }

    inner class NotificationHolder(
            parent: ViewGroup
    ) : SimpleViewHolder<AXSInboxNotification>(R.layout.axs_notification_item, parent) {

        init {
            // itemData is read at click time, so a tap opens whichever notification the holder was
            // last bound to.
            itemView.setOnClickListener {
                itemData?.let { inboxNotification ->
                    val action = NotificationInboxFragmentDirections.actionNotificationInboxToNotificationDetails(inboxNotification)
                    navController.navigate(action)
                }
            }
        }

        override fun bind(item: AXSInboxNotification) {
            super.bind(item)

            // The item binding is recreated from itemView on every bind rather than kept in a
            // field.
            val binding = AxsNotificationItemBinding.bind(itemView)

            // Unread rows get isActivated true and read rows get false.
            itemView.isActivated = !item.read
            // Falls back to subjectLine only when title is null, so an empty title is shown as it
            // is.
            binding.axsListItemNotificationTitle.text = item.title ?: item.subjectLine
            // Uses the fragment's context through the inner-class reference. A missing creation
            // date or a null context leaves the date text null.
            binding.axsListItemNotificationDate.text = item.createdAt.date?.let { formatTime(it.secondsAgo(), this@NotificationInboxFragment.context) }

            // The image view is shown only when there is a non-empty URL to load into it.
            binding.axsListItemNotificationImage.makeVisibleOrGone(!item.imageUrl.isNullOrEmpty())

            item.imageUrl?.let { url ->
                if (url.isNotEmpty()) {
                    Picasso.get().load(url).into(binding.axsListItemNotificationImage)
                }
            }
        }
    }
}
