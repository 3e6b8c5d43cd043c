/*
 * Sets the stored launch count to 10 before MainActivity starts so that Home's start sees a tenth
 * launch. It then rates 4 stars in the RatingDialog and submits. The test expects an ACTION_VIEW
 * intent for the market URI and a show count of 1.
 */
package com.belrelia.android.ui.content.other.rating

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.RatingBar
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.belrelia.android.R
import com.belrelia.android.data.repositories.LocalDataRepository
import com.belrelia.android.start.startProviders
import com.belrelia.android.start.waitFor
import com.belrelia.android.start.withStandIn
import com.belrelia.android.ui.content.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app rating prompt: Home shows it on every tenth launch, and a good rating opens the app's Play Store page. */
@RunWith(AndroidJUnit4::class)
class RatingDialogTest {

    private fun ratingDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<RatingDialog>()

    @Test
    fun tenthLaunchPromptsAndAGoodRatingOpensTheStore() {
        withStandIn {
            val context = ApplicationProvider.getApplicationContext<Context>()
            startProviders(context)
            // Set before buildActivity so the start reads this value.
            GlobalContext.get().get<LocalDataRepository>().launchNumber = 10
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            waitFor { ratingDialogs().isNotEmpty() }
            val dialog = ratingDialogs().single()
            dialog.findViewById<RatingBar>(R.id.axsDialogRatingStars)!!.rating = 4f
            dialog.findViewById<Button>(R.id.axsDialogRatingSubmitBtn)!!.performClick()

            // Takes the next start intent recorded by the shadow application, the one the submit
            // produced.
            val store = shadowOf(controller.get().application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals(Uri.parse("market://details?id=com.belrelia.android"), store.data)
            // Exactly one show counted, from this dialog.
            assertEquals(1, GlobalContext.get().get<LocalDataRepository>().ratingModelShowCount)
            controller.pause().stop().destroy()
        }
    }
}
