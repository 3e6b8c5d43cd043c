/*
 * Shows one notification whose id comes from the navigation arguments and is handed to
 * NotificationDetailsViewModel as a Koin parameter. Each update of the model's notification value
 * switches between the error group, the progress indicator and the content, and only a finished
 * load with data fills in the title, the HTML message and the image. The reload button asks the
 * model to fetch again.
 */
package com.belrelia.sdk.ui.content.notifications.details

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.setHtmlText
import com.belrelia.sdk.ui.databinding.AxsNotificationDetailsFragmentBinding
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NotificationDetailsFragment : BaseFragment<AxsNotificationDetailsFragmentBinding>() {
    override fun bind(view: View) = AxsNotificationDetailsFragmentBinding.bind(view)

    init {
        configureFragment {
            setLayout(R.layout.axs_notification_details_fragment)
            setTitle(R.string.axs_notification_details_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_close)
            setToolbarVisible(true)
            setBotBarVisible(false)
        }
    }

    private val args: NotificationDetailsFragmentArgs by navArgs()
    /**
     * The id is read lazily, on the first use of model in onViewCreated.
     */
    private val model: NotificationDetailsViewModel by viewModel {
        parametersOf(args.notificationId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsNotificationDetailsLoader.axsLoadableScreenReloadBtn.setOnClickListener { model.reload() }

        // Example: loading with no data shows only progress; finished with no data shows only the
        // error group; data while loading shows content and progress together.
        model.notification.observe(viewLifecycleOwner, Observer { nLiveData ->
            binding.axsNotificationDetailsLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!nLiveData.isLoading && nLiveData.data == null)
            binding.axsNotificationDetailsLoader.axsLoadableScreenProgress.makeVisibleOrGone(nLiveData.isLoading)
            binding.axsNotificationDetailsContent.makeVisibleOrGone(nLiveData.data != null)

            val notification = nLiveData.data ?: return@Observer
            // During a reload the old content stays on screen until the new data arrives.
            if (nLiveData.isLoading) return@Observer

            binding.axsNotificationDetailsTitle.text = notification.title
            binding.axsNotificationDetailsMessage.setHtmlText(notification.message)

            // Hide the image when there is no usable URL
            notification.imageUrl?.takeIf { it.isNotBlank() }
                ?.let { Picasso.get().load(it).into(binding.axsNotificationDetailsImage) }
                ?: binding.axsNotificationDetailsImage.makeGone()
        })
    }
}
