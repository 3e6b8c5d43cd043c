/*
 * Moves the web page screen's url, title and optional redirect url between this class and a
 * navigation Bundle; fromBundle insists that url is present and non-null.
 */
package com.belrelia.sdk.ui.content.other

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [WebPageFragment] (destination axs_web_page_fragment of graph axs_web_page).
 */
data class WebPageFragmentArgs(
    val url: String,
    val title: String = "",
    val appRedirectUrl: String? = null
) : NavArgs {

    /**
     * appRedirectUrl is written even when null, and fromBundle reads it back as null.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("url", url)
        putString("title", title)
        putString("appRedirectUrl", appRedirectUrl)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebPageFragmentArgs {
            bundle.classLoader = WebPageFragmentArgs::class.java.classLoader
            // url has no default: an absent key and a key holding null both throw
            // IllegalArgumentException.
            val url = if (bundle.containsKey("url")) {
                bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            // An absent title becomes "", but a title key holding null throws rather than taking
            // the default.
            val title = if (bundle.containsKey("title")) {
                bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val appRedirectUrl = if (bundle.containsKey("appRedirectUrl")) bundle.getString("appRedirectUrl") else null
            return WebPageFragmentArgs(url, title, appRedirectUrl)
        }
    }
}
