/*
 * Displays one tapped push message: the three ARG_ strings in the fragment's arguments feed
 * NotificationViewModel, and onViewCreated copies its title and text into the layout and then
 * loads or hides the image.
 */
package com.belrelia.android.ui.content.other.notifications

import android.os.Bundle
import android.view.View
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentNotificationBinding
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows a push message that the user tapped: its image, title and text.
 */
class NotificationFragment : BaseFragment<FragmentNotificationBinding>() {

    /**
     * Built lazily on first access, which is in onViewCreated; requireArguments throws if the
     * fragment has no arguments, and a missing key becomes an empty string.
     */
    private val model: NotificationViewModel by viewModel {
        val args = requireArguments()
        parametersOf(
            args.getString(ARG_IMAGE_URL).orEmpty(),
            args.getString(ARG_TITLE).orEmpty(),
            args.getString(ARG_MESSAGE).orEmpty()
        )
    }

    override fun bind(view: View) = FragmentNotificationBinding.bind(view)

    init {
        configureFragment {
            layout = R.layout.fragment_notification
            homeIcon = R.drawable.axs_ic_toolbar_close
            botBarVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.notificationTitle.text = model.title
        binding.notificationMessage.text = model.message
        // A blank or missing URL, such as the empty string from an absent ARG_IMAGE_URL, hides the
        // image view instead of calling Picasso.
        model.imageUrl?.takeIf { it.isNotBlank() }?.let { Picasso.get().load(it).into(binding.notificationImage) }
            ?: binding.notificationImage.makeGone()
    }

    companion object {
        const val ARG_IMAGE_URL = "imageUrl"
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"
    }
}
