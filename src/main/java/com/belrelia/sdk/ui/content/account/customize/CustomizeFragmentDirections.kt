package com.belrelia.sdk.ui.content.account.customize

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrelia.sdk.ui.R

/**
 * The Customize screen's action (as Safe Args writes it from the axs_my_account graph): the web
 * page with its url and title.
 */
class CustomizeFragmentDirections private constructor() {

    private data class ActionAxsCustomizeToWebPage(val url: String, val title: String = "") : NavDirections {
        override val actionId: Int = R.id.action_axs_customize_to_web_page

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("url", url)
                putString("title", title)
            }
    }

    companion object {
        fun actionAxsCustomizeToWebPage(url: String, title: String = ""): NavDirections =
            ActionAxsCustomizeToWebPage(url, title)
    }
}
