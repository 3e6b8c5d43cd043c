/*
 * Shows an animated splash logo on a fresh start, then routes either to onboarding or to the main
 * screen. If the app state says it has not just started, it goes straight to MainActivity.
 * Otherwise it counts the launch and runs a two-second animator that eases the logo up and in.
 * When the animator ends, it picks the destination from whether onboarding was shown and from the
 * current region. The animator is kept in a field so that onPause and onResume can pause and
 * resume it.
 */
package com.belrelia.android.ui.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belrelia.android.data.models.AppModel
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.databinding.ActivitySplashBinding
import com.belrelia.android.ui.content.main.MainActivity
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.ui.base.utils.ext.dp
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import org.koin.android.ext.android.inject
import kotlin.math.PI
import kotlin.math.sin

class SplashActivity : AppCompatActivity() {
    private var anim: ValueAnimator? = null

    companion object {
        const val ANIM_DURATION = 2000L
        const val ANIM_DP_AMOUNT = 45f
        const val ANIM_IDLE_BEFORE = 0f
        /**
         * This equals 1500 ms, so the logo stops moving half a second before the animator ends and
         * then rests in its final position.
         */
        const val ANIM_IDLE_AFTER = ANIM_DURATION - 500f
        /**
         * Holds every region value except SE, and only these regions can be routed to onboarding.
         */
        private val ONBOARDING_REGIONS: List<AXSRegionData> =
            AXSRegionData.values().toMutableList().apply { remove(AXSRegionData.SE) }
    }

    private val appState: AppModel by inject()
    private val localDataRepository: LocalDataRepository by inject()
    private val getCurrentRegion: GetCurrentRegion by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Don't repeat splash if already showed at least once
        if (!appState.justStarted) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }

        // Init splash
        val binding = ActivitySplashBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Setup animation
        if (savedInstanceState == null) localDataRepository.launchNumber += 1

        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = ANIM_DURATION

        val ty = dp(ANIM_DP_AMOUNT)

        // Converts the raw fraction to milliseconds, rescales it over 0 to 1500 and clamps it. For
        // example, rawT 0.5 gives x 1000 and t of about 0.667, so the output is sin(1.047), about
        // 0.866. From rawT 0.75 onward the output stays at 1.
        anim.interpolator = TimeInterpolator { rawT ->
            val x = ANIM_DURATION * rawT
            val t = ((x - ANIM_IDLE_BEFORE) / (ANIM_IDLE_AFTER - ANIM_IDLE_BEFORE)).coerceIn(0f, 1f)
            // Ease-out sine curve
            return@TimeInterpolator sin(t * PI.toFloat() / 2)
        }

        anim.addUpdateListener { valueAnimator ->
            val t = valueAnimator.animatedValue as Float
            // The logo starts 45 dp below its place and fully transparent, and reaches its place
            // at full opacity as t reaches 1.
            binding.splashLogo.translationY = ty * (1f - t)
            binding.splashLogo.alpha = t
            binding.splashLogo.requestLayout()
        }

        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cleared so that later onPause and onResume calls no longer touch a finished
                // animator.
                this@SplashActivity.anim = null

                val isFirstLaunch = !localDataRepository.onboardingShowed

                val destination = if (isFirstLaunch &&
                    ONBOARDING_REGIONS.contains(getCurrentRegion(GetCurrentRegion.Request()).data!!.region)
                ) {
                    OnboardingActivity::class.java
                } else {
                    MainActivity::class.java
                }

                startActivity(Intent(this@SplashActivity, destination))
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
            }
        })

        anim.start()

        this.anim = anim
    }

    override fun onPause() {
        super.onPause()
        anim?.pause()
    }

    override fun onResume() {
        super.onResume()
        anim?.resume()
    }
}
