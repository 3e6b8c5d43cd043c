/*
 * Builds the navigation action from the preview-listing screen to a web page, packing the url and
 * title into the arguments bundle passed to the destination.
 */
package com.belrelia.sdk.ui.content.tickets.details.listed.preview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.R

class PreviewListingFragmentDirections private constructor() {
    companion object {
        fun actionAxsPreviewListingToWebPage(url: String, title: String = ""): NavDirections =
            ActionAxsPreviewListingToWebPage(url, title)

    }

    data class ActionAxsPreviewListingToWebPage(
        val url: String,
        val title: String = ""
    ) : NavDirections {
        override val actionId = R.id.action_axs_preview_listing_to_web_page

        /**
         * A new Bundle is built on each read, and title is always written, as an empty string when
         * not given.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                result.putString("title", this.title)
                return result
            }
    }
}
