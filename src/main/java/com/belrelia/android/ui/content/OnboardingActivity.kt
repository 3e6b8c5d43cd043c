/*
 * Runs a four-page onboarding walkthrough in a ViewPager2 and then hands off to MainActivity.
 * Opening the screen records in LocalDataRepository that onboarding was shown. A page-change
 * callback cross-fades two stacked background views and switches the action button between skip
 * and done. A page transformer shifts each page's image, description and title by different
 * amounts for a parallax effect. Tapping the button from any page logs analytics, starts
 * MainActivity and finishes this activity.
 */
package com.belrelia.android.ui.content

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.belrelia.android.R
import com.belrelia.android.data.managers.AnalyticsManager
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.databinding.ActivityOnboardingBinding
import com.belrelia.android.databinding.ListItemOnboardingBinding
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.analytics.AnalyticsProvider
import com.belrelia.sdk.ui.base.utils.adapters.SimpleRecyclerViewAdapter
import com.belrelia.sdk.ui.base.utils.adapters.SimpleViewHolder
import org.koin.android.ext.android.inject
import kotlin.math.abs
import kotlin.math.pow

class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingBinding

    private val localDataRepository: LocalDataRepository by inject()
    private val analytics: AnalyticsManager by inject()
    private val analyticsProvider: AnalyticsProvider by inject()

    /**
     * Keeps the sign of delta and raises its magnitude to power. For delta in [-1, 1], a higher
     * power gives a smaller offset: delta -0.5 with power 2 gives -0.25, and with power 3 gives
     * -0.125.
     */
    private fun interpolateOffset(delta: Float, power: Float): Float {
        return Math.signum(delta) * abs(delta).pow(power)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set as soon as the screen is created, not when the user taps skip or done.
        localDataRepository.onboardingShowed = true
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A transparent status bar combined with the LAYOUT_FULLSCREEN and LAYOUT_STABLE flags
        // lets the page backgrounds draw underneath the status bar.
        window.statusBarColor = Color.TRANSPARENT
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // Pager positions follow this list order. Ids serve as the adapter's item keys. Only the
        // last entry carries the "onboarding_done" action name.
        val pages = listOf(
            PageData(
                id = 1,
                image = R.drawable.img_onboarding_1,
                title = R.string.onboarding_title_1,
                description = R.string.onboarding_body_1,
                bg = R.drawable.bg_onboarding_1,
                analyticsName = "onboarding:findfun",
                actionName = "onboarding_skip"
            ),
            PageData(
                id = 2,
                image = R.drawable.img_onboarding_2,
                title = R.string.onboarding_title_2,
                description = R.string.onboarding_body_2,
                bg = R.drawable.bg_onboarding_2,
                analyticsName = "onboarding:mobileid",
                actionName = "onboarding_skip"
            ),
            PageData(
                id = 3,
                image = R.drawable.img_onboarding_3,
                title = R.string.onboarding_title_3,
                description = R.string.onboarding_body_3,
                bg = R.drawable.bg_onboarding_3,
                analyticsName = "onboarding:sendsell",
                actionName = "onboarding_skip"
            ),
            PageData(
                id = 4,
                image = R.drawable.img_onboarding_4,
                title = R.string.onboarding_title_4,
                description = R.string.onboarding_body_4,
                bg = R.drawable.bg_onboarding_4,
                analyticsName = "onboarding:picksoffers",
                actionName = "onboarding_done"
            )
        )

        // The same button acts as skip on earlier pages and as done on the last page. Both paths
        // lead to MainActivity.
        binding.onboardingAction.setOnClickListener {
            val pageData = pages[binding.onboardingPager.currentItem]
            analytics.trackAction(mapOf("page.name" to pageData.analyticsName)) { pageData.actionName }

            // Converts to a 1-based page number for analytics, so currentItem 1 is reported as
            // page 2.
            val page = binding.onboardingPager.currentItem + 1
            // Data-class equality applies here. Every entry has a distinct id, so this matches
            // only the fourth page.
            if (pageData == pages.last()) {
                analyticsProvider.trackEventWithValue("onBoardingScreenDone", mapOf("doneButton" to true))
            } else {
                analyticsProvider.trackEventWithValue("onBoardingScreenSkip", mapOf("onBoardingScreenPage" to page))
            }

            // Calling finish() removes onboarding from the back stack, so Back from MainActivity
            // does not return here.
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }

        binding.onboardingPager.adapter = SimpleRecyclerViewAdapter(pages, { it.id }) { parent ->
            PageViewHolder(parent)
        }
        binding.onboardingPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // The first onPageSelected comes from the pager settling on its initial page, not from
            // a user swipe. This flag keeps that call from being logged as a swipe.
            private var initialPageSelected = false
            // Starts at -1, which differs from every valid position, so the first onPageScrolled
            // always loads the backgrounds.
            var bgPos = -1

            init {
                // Preloads the first and second pages' backgrounds before any scroll happens. The
                // top layer starts fully transparent because the offset is 0.
                onPageScrolled(0, 0f, 0);
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (bgPos != position) {
                    // onboardingBg1 holds the current page's background and onboardingBg2 holds
                    // the next page's. coerceIn clamps the next index on the last page, so
                    // position 3 loads index 3 into both views.
                    binding.onboardingBg1.setBackgroundResource(pages[position].bg)
                    binding.onboardingBg2.setBackgroundResource(
                        pages[(position + 1).coerceIn(
                            0,
                            pages.size - 1
                        )].bg
                    )
                }

                // Cross-fade towards the next page's background while swiping
                binding.onboardingBg2.alpha = positionOffset
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Shows done on the last page and skip on every other page.
                binding.onboardingAction.setText(
                    when(isLastPage(position)) {
                        true -> R.string.onboarding_done
                        false -> R.string.onboarding_skip
                    }
                )

                // Reads currentItem rather than position. Once a page is selected, the two hold
                // the same value.
                val pageData = pages[binding.onboardingPager.currentItem]
                analytics.trackScreen(
                    mapOf(
                        "page.name" to pageData.analyticsName,
                        "page.siteSection" to "onboarding"
                    )
                ) { pageData.analyticsName }
                if (initialPageSelected) {
                    analyticsProvider.trackEventWithValue(
                        "onBoardingScreenSwipe",
                        mapOf("onBoardingScreenPage" to position + 1)
                    )
                }
                initialPageSelected = true
            }


        })
        // Parallax: image, description and title move at different rates
        binding.onboardingPager.setPageTransformer { view, position->
            val itemBinding = ListItemOnboardingBinding.bind(view)

            // position is 0 for the centred page, -1 for one page to the left and 1 for one page
            // to the right. Clamping keeps pages further away at full offset.
            val factor = position.coerceIn(-1f, 1f)
            val pageTransitionDistance = binding.onboardingPager.width.toFloat()

            // With factor 0.5 and a pager width of 1000 px, the image moves 500 px, the
            // description 250 px and the title 125 px.
            itemBinding.listItemOnboardingImage.translationX =
                interpolateOffset(factor, 1f) * pageTransitionDistance

            itemBinding.listItemOnboardingDescription.translationX =
                interpolateOffset(factor, 2f) * pageTransitionDistance

            itemBinding.listItemOnboardingTitle.translationX =
                interpolateOffset(factor, 3f) * pageTransitionDistance
        }

        // Ties the indicator dots to the pager using the given dot layout. Only the selected dot
        // is marked activated.
        binding.onboardingIndicator.bind(
            binding.onboardingPager,
            R.layout.axs_indicator_light,
            viewBinder = { target, index, selected ->
                target.isActivated = selected
            }
        )
    }

    private fun isLastPage(pageNumber: Int): Boolean {
        // Returns true for position 3 when there are 4 items. Returns false if the pager has no
        // adapter, because the comparison is then against null.
        return pageNumber + 1 == binding.onboardingPager.adapter?.itemCount
    }

    /**
     * Holds each page's drawable and string resource ids plus the names sent to analytics.
     */
    data class PageData(
        val id: Long,
        @DrawableRes val image: Int,
        @StringRes val title: Int,
        @StringRes val description: Int,
        @DrawableRes val bg: Int,
        val analyticsName: String,
        val actionName: String
    )

    /**
     * Inflates list_item_onboarding for each page and fills it in from a PageData.
     */
    inner class PageViewHolder(parent: ViewGroup) : SimpleViewHolder<PageData>(
        R.layout.list_item_onboarding,
        parent
    ) {

        /**
         * This field shadows the activity's binding. Inside this class, binding refers to the item
         * layout.
         */
        private val binding = ListItemOnboardingBinding.bind(itemView)

        override fun bind(item: PageData) {
            super.bind(item)
            binding.listItemOnboardingImage.setImageResource(item.image)
            binding.listItemOnboardingTitle.setText(item.title)
            binding.listItemOnboardingDescription.setText(item.description)
        }
    }
}
