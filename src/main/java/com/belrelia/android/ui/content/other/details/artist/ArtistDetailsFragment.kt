/*
 * Shows one artist's details, loaded by a view model keyed on the artistId navigation argument.
 * onViewCreated observes the model's artist state and switches between the progress, error and
 * content views. Only once loading has finished with data present does setUpArtistDetails fill in
 * the title, image, events list and bio. The reload button calls model.reload(), and tapping an
 * event row navigates to that event's details screen by its id.
 */
package com.belrelia.android.ui.content.other.details.artist

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrelia.android.R
import com.belrelia.android.databinding.FragmentArtistDetailsBinding
import com.belrelia.android.ui.content.AppBaseFragment
import com.belrelia.android.ui.template.EventViewHolder
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.models.ticketing.AXSTicketingCategory
import com.belrelia.sdk.models.ticketing.AXSTicketingEvent
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.ext.load
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.setHtmlText
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ArtistDetailsFragment : AppBaseFragment<FragmentArtistDetailsBinding>() {
    init {
        configureFragment {
            setLayout(R.layout.fragment_artist_details)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
        setAnalyticsScreenName { "artist detail page" }
    }

    private val args: ArtistDetailsFragmentArgs by navArgs()

    /**
     * The factory reads args lazily, so the view model is built with artistId as its parameter;
     * this needs the fragment's arguments bundle to hold artistId.
     */
    private val model: ArtistDetailsViewModel by viewModel { parametersOf(args.artistId) }

    /**
     * Music and Sport get their own placeholders; Art and every other category fall back to the
     * art placeholder.
     */
    private fun getPlaceholder(category: AXSTicketingCategory): Int {
        return when (category) {
            AXSTicketingCategory.Art -> R.drawable.placeholder_artist_art
            AXSTicketingCategory.Music -> R.drawable.placeholder_artist_music
            AXSTicketingCategory.Sport -> R.drawable.placeholder_artist_sports
            else -> R.drawable.placeholder_artist_art
        }
    }

    private fun setUpArtistDetails(artist: AXSTicketingArtist) {
        // The title depends on loaded data, so it is set here rather than in the init block,
        // followed by invalidateFragmentConfig.
        configureFragment {
            setTitleText(artist.name)
        }
        invalidateFragmentConfig()

        val picasso = Picasso.get()
        val imageUrl = artist.imageUrl
        // The placeholder comes from the artist's category through getPlaceholder.
        picasso.load(imageUrl, binding.artistDetailsImage, rounded = true, placeholder = getPlaceholder(artist.category))

        binding.artistDetailsEventsList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A fresh adapter is built on each emission from the artist's events, with each item id
        // being the event id's hashCode widened to Long.
        binding.artistDetailsEventsList.adapter = SimpleRecyclerViewAdapter(
            data = artist.events,
            getItemId = { it.id.hashCode().toLong() }
        ) { parent -> ArtistEventsHolder(parent) }
        // This runs on every data emission, so the divider decoration is added only when the list
        // has none yet.
        if (binding.artistDetailsEventsList.itemDecorationCount == 0) {
            binding.artistDetailsEventsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        val bio = artist.bio
        binding.artistDetailsAbout.setHtmlText(bio)
        // The bio and its heading are shown or hidden together: a null, empty or whitespace-only
        // bio such as "  " hides both.
        binding.artistDetailsAbout.makeVisibleOrGone(!bio.isNullOrBlank())
        binding.artistDetailsAboutTitle.makeVisibleOrGone(!bio.isNullOrBlank())
    }

    override fun bind(view: View): FragmentArtistDetailsBinding {
        return FragmentArtistDetailsBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.artistDetailsLoader.loadableScreenReloadBtn.setOnClickListener {
            model.reload()
        }
        // While loading, only the progress view shows, even if older data exists. After loading, a
        // null data shows the error group, and non-null data shows the content and renders it.
        model.artist.observe(viewLifecycleOwner) { state ->
            binding.artistDetailsLoader.loadableScreenProgress.makeVisibleOrGone(state.isLoading)
            binding.artistDetailsLoader.loadableScreenErrorGroup.makeVisibleOrGone(!state.isLoading && state.data == null)
            binding.artistDetailsContentGroup.makeVisibleOrGone(!state.isLoading && state.data != null)
            state.data?.takeIf { !state.isLoading }?.let { setUpArtistDetails(it) }
        }
    }

    /**
     * An inner class, so each row can reach the fragment's rawNavController.
     */
    inner class ArtistEventsHolder(parent: ViewGroup) : EventViewHolder(parent) {
        init {
            itemView.setOnClickListener {
                // If the row's data is missing or not an AXSTicketingEvent, the click does
                // nothing.
                val event = itemData as? AXSTicketingEvent ?: return@setOnClickListener
                rawNavController.navigate(ArtistDetailsFragmentDirections.actionArtistDetailsToEventDetails(event.id))
            }
        }
    }

}
