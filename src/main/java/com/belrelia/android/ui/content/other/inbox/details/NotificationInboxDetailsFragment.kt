/*
 * Shows one inbox notification handed over as a navigation argument: its title, or the subject
 * line when the title is null, an HTML message and an optional image. The view model is built
 * through Koin with that same notification. Once the views are filled, a notification not yet read
 * is marked read through the view model.
 */
package com.belrelia.android.ui.content.other.inbox.details

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentInboxNotificationDetailsBinding
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.setHtmlText
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NotificationInboxDetailsFragment : BaseFragment<FragmentInboxNotificationDetailsBinding>() {

    private val args: NotificationInboxDetailsFragmentArgs by navArgs()
    /**
     * The delegate builds the model lazily on first use, so the navigation arguments must be
     * readable by then.
     */
    private val model: NotificationInboxDetailsViewModel by viewModel {
        parametersOf(args.inboxNotification)
    }

    override fun bind(view: View) = FragmentInboxNotificationDetailsBinding.bind(view)

    init {
        // Set in init, before any view exists, so the base fragment already has the layout and
        // toolbar settings when it inflates the view.
        configureFragment {
            layout = R.layout.fragment_inbox_notification_details
            title = R.string.inbox_notification_details_title
            homeIcon = R.drawable.axs_ic_toolbar_close
            isToolbarVisible = true
            botBarVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(args.inboxNotification) {
            binding.notificationDetailsTitle.text = title ?: subjectLine
            with(binding.notificationDetailsMessage) {
                setHtmlText(message)
            }
            with(binding.notificationDetailsImage) {
                // A null or blank URL skips the Picasso load and hides the image view instead.
                imageUrl?.takeIf { it.isNotBlank() }?.let { Picasso.get().load(it).into(this) } ?: makeGone()
            }
        }

        // Read notifications skip the call, so reopening one does not mark it again.
        if (!args.inboxNotification.read) {
            model.setMessageRead()
        }
    }
}
