/*
 * Shows a set of safety badge icons in horizontally paged groups with a page indicator, above a
 * description that can hold a tappable venue link. The constructor reads an optional tint from XML
 * attributes and then applies it to the texts and sets a default, non-clickable description.
 * setSafetyBadges splits the icons into pages, and each SafetyBadgePage fills its own horizontal
 * list of SafetyBadgeHolder items. setVenueSafetyUrl later replaces the description, either with a
 * vaccination notice and HTML message or with a venue link span. tintColor is shared state, read
 * by init() and by every badge holder when it is created.
 */
package com.belrelia.sdk.ui.template

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrelia.sdk.ui.base.utils.SpannableBuilder
import com.belrelia.sdk.models.AXSSafetyIcon
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import com.belrelia.sdk.ui.base.utils.ext.getThemeColor
import com.belrelia.sdk.ui.base.utils.ext.load
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.setHtmlText
import com.belrelia.sdk.ui.data.AXSSafetyBadgesData
import com.belrelia.sdk.ui.databinding.AxsWidgetSafetyBadgesBinding
import com.belrelia.sdk.ui.databinding.AxsWidgetSafetyBadgesListItemBadgeBinding
import com.belrelia.sdk.ui.databinding.AxsWidgetSafetyBadgesListItemBadgePageBinding
import com.squareup.picasso.Picasso

class AXSSafetyBadgesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout as children of this FrameLayout, and since this
     * property is declared before the init block it is ready when init() uses it.
     */
    private val binding: AxsWidgetSafetyBadgesBinding = AxsWidgetSafetyBadgesBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Assigned once in the init block; null means keep the layout's own colours.
     */
    private val tintColor: Int?

    init {
        // apply returns the TypedArray itself, so recycle() runs on it after the colour is read.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.AXSSafetyBadgesView,
            defStyleAttr, 0
        ).apply {
            // A tint of 0 means no tint was set
            tintColor = getColor(R.styleable.AXSSafetyBadgesView_axsUISafetyBadgeTint, 0).let {
                if (it == 0) null else it
            }
        }.recycle()
        // Must run after tintColor is assigned, because init() reads it.
        init()
    }

    private fun init() {
        // Without a movement method the clickable spans in these texts would draw but ignore taps.
        binding.axsSafetyBadgesDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.axsSafetyBadgesVaccinationRequirementMessage.movementMethod =
            LinkMovementMethod.getInstance()
        if (tintColor != null) {
            binding.axsSafetyBadgesTitle.setTextColor(tintColor)
            binding.axsSafetyBadgesDescription.setTextColor(tintColor)
            binding.axsSafetyBadgesVaccinationRequirementMessage.setTextColor(tintColor)
        }
        // The venue-site span has no onClick here, so the text is not clickable until
        // setVenueSafetyUrl gets a non-blank URL.
        setDescription(
            SpannableBuilder.SpanData(
                context.getString(R.string.axs_widget_safety_badges_visit_the_venue_site),
                R.font.axs_sdk_font_regular,
            )
        )
    }

    /**
     * The text is always the fixed description span followed by the given venue span, built into
     * one spannable.
     */
    private fun setDescription(venueLinkSpan: SpannableBuilder.SpanData) {
        binding.axsSafetyBadgesDescription.text =
            listOf(
                SpannableBuilder.SpanData(
                    context.getString(R.string.axs_widget_safety_badges_description),
                    R.font.axs_sdk_font_regular,
                ),
                venueLinkSpan
            ).let {
                SpannableBuilder.buildSpannable(context, it)
            }
    }

    /**
     * Each call replaces the adapter. For example, 6 badges chunk into pages of 4 and 2, and the
     * indicator is visible because 6 > 4; with exactly 4 badges there is one page and the
     * indicator is gone. Page ids come from the hashCode of each page's icon list.
     */
    fun setSafetyBadges(badges: List<AXSSafetyIcon>): AXSSafetyBadgesView = apply {
        // Badges are shown in pages of four
        binding.axsSafetyBadgesList.adapter = SimpleRecyclerViewAdapter(
            data = badges.chunked(MAX_VISIBLE_SAFETY_ICONS),
            getItemId = { it.hashCode().toLong() },
            createViewHolder = { SafetyBadgePage(it) },
        )
        binding.axsSafetyBadgesIndicator.makeVisibleOrGone(badges.size > MAX_VISIBLE_SAFETY_ICONS)
        // The indicator tracks the badge list, inflating axs_indicator per page and marking the
        // current page through the activated state.
        binding.axsSafetyBadgesIndicator.bind(
            binding.axsSafetyBadgesList,
            R.layout.axs_indicator,
            viewBinder = { view, _, isActive -> view.isActivated = isActive }
        )
        binding.axsSafetyBadgesIndicator.flush(true)
    }

    /**
     * Returns this view so calls can be chained.
     */
    fun setVenueSafetyUrl(
        venueUrl: String?,
        vaccinationRequired: Boolean = false,
        onClick: (url: String) -> Unit
    ): AXSSafetyBadgesView =
        apply {
            if (vaccinationRequired) {
                // Plain text replaces the spanned description, so the venue link span is dropped;
                // links now come from the HTML message, and each tapped link's URL goes to
                // onClick.
                binding.axsSafetyBadgesDescription.text =
                    context.getString(R.string.axs_widget_safety_badges_description_for_vaccination_requirement)

                binding.axsSafetyBadgesVaccinationRequirementMessage.setHtmlText(
                    AXSSafetyBadgesData.getVaccinationRequirementMessage(
                        context,
                        venueUrl
                    )
                )
                binding.axsSafetyBadgesVaccinationRequirementMessage.setOnLinkClickListener { _, url ->
                    onClick(url)
                }
            } else {
                // A null or blank URL gives the same regular, non-clickable span as the default;
                // otherwise the span is bold and calls onClick with venueUrl, which is non-null in
                // that branch.
                setDescription(
                    if (venueUrl?.isBlank() == true || venueUrl == null) {
                        SpannableBuilder.SpanData(
                            context.getString(R.string.axs_widget_safety_badges_visit_the_venue_site),
                            R.font.axs_sdk_font_regular,
                        )
                    } else
                        SpannableBuilder.SpanData(
                            context.getString(R.string.axs_widget_safety_badges_visit_the_venue_site),
                            R.font.axs_sdk_font_bold,
                            // SpanData takes no colour: the link shows in the theme's link colour.
                            onClick = { onClick(venueUrl) }
                        )
                )
            }
        }

    /**
     * Each page holder creates its nested adapter once and reuses it on every rebind.
     */
    inner class SafetyBadgePage(parent: ViewGroup) :
        SimpleViewHolder<List<AXSSafetyIcon>>(R.layout.axs_widget_safety_badges_list_item_badge_page, parent) {
        private val itemBinding: AxsWidgetSafetyBadgesListItemBadgePageBinding =
            AxsWidgetSafetyBadgesListItemBadgePageBinding.bind(itemView)

        private val adapter: SimpleRecyclerViewAdapter<AXSSafetyIcon> =
            SimpleRecyclerViewAdapter(
                emptyList(),
                getItemId = { it.id.toLong() },
                createViewHolder = { SafetyBadgeHolder(it) }
            )

        init {
            itemBinding.axsSafetyBadgesPageItemList.adapter = adapter
            itemBinding.axsSafetyBadgesPageItemList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        override fun bind(item: List<AXSSafetyIcon>) {
            // Replaces the whole page's icon list, and notifyDataSetChanged redraws every item.
            adapter.setData(item)
            adapter.notifyDataSetChanged()
            // Incomplete pages after the first are aligned to the start
            val params = itemBinding.axsSafetyBadgesPageItemList.layoutParams
                .let { FrameLayout.LayoutParams(it) }
                .apply {
                    // For example, a second page (position 1) with 2 icons aligns to the start,
                    // while a single page of 2 icons or any full page stays centred.
                    gravity = if (adapterPosition > 0 && item.size < MAX_VISIBLE_SAFETY_ICONS)
                        Gravity.START
                    else
                        Gravity.CENTER_HORIZONTAL
                }
            // Assigning new params makes the list re-layout with the chosen gravity.
            itemBinding.axsSafetyBadgesPageItemList.layoutParams = params
        }
    }


    inner class SafetyBadgeHolder(parent: ViewGroup) :
        SimpleViewHolder<AXSSafetyIcon>(R.layout.axs_widget_safety_badges_list_item_badge, parent) {
        private val itemBinding: AxsWidgetSafetyBadgesListItemBadgeBinding =
            AxsWidgetSafetyBadgesListItemBadgeBinding.bind(itemView)

        init {
            // Tint is applied once per holder at creation, since tintColor never changes after
            // construction.
            if (tintColor != null) {
                itemBinding.axsSafetyBadgesItemTitle.setTextColor(tintColor)
                itemBinding.axsSafetyBadgesItemImage.setColorFilter(tintColor)
            }
        }

        override fun bind(item: AXSSafetyIcon) {
            // Loads the icon from item.url into the image view through the imported load
            // extension.
            Picasso.get().load(item.url, itemBinding.axsSafetyBadgesItemImage)
            itemBinding.axsSafetyBadgesItemTitle.text =
                AXSSafetyBadgesData.getLabel(context, item)
        }
    }

    companion object {
        /**
         * Page size used for chunking, indicator visibility and page alignment.
         */
        private const val MAX_VISIBLE_SAFETY_ICONS = 4
    }
}
