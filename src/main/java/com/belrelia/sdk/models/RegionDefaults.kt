package com.belrelia.sdk.models

/**
 * Region-specific support and marketing URLs; where a region has no entry of its own, the DEFAULT
 * or US constant is the one that applies.
 */
object RegionDefaults {
    // Help articles for when axs.com or the AXS account can't be accessed
    const val DISTIL_HELP_URL_US = "https://support.belrelia.com/hc/en-us/articles/360016420459-I-can-t-access-axs-com-or-I-can-t-log-into-my-AXS-account-What-should-I-do-"
    /**
     * The US and UK variants differ only in the locale segment, en-us versus en-gb, and in the
     * article id.
     */
    const val DISTIL_HELP_URL_UK = "https://support.belrelia.com/hc/en-gb/articles/360016408960-I-can-t-access-axs-com-or-I-can-t-log-into-my-AXS-account-What-should-I-do-"

    // Help URLs
    const val HELP_URL_DEFAULT = "https://support.belrelia.com/hc/en-us"
    const val HELP_URL_UK = "https://support.belrelia.com/hc/en-gb"
    /**
     * Japan uses a separate FAQ host instead of a locale path on support.belrelia.com, so this value is
     * the same as FAQ_URL_JP.
     */
    const val HELP_URL_JP = "https://faq.axsjp.com/"
    const val HELP_URL_SE = "https://support.belrelia.com/hc/sv"

    // FAQ URLs
    const val FAQ_URL_DEFAULT = "https://support.belrelia.com/hc/en-us"
    /**
     * The FAQ URLs repeat the matching help centre roots; Sweden has only a help URL here.
     */
    const val FAQ_URL_UK = "https://support.belrelia.com/hc/en-gb"
    const val FAQ_URL_JP = "https://faq.axsjp.com/"

    // About AXS URLs
    const val ABOUT_AXS_URL_US = "https://solutions.belrelia.com/about/"
    const val ABOUT_AXS_URL_UK = "https://solutions.belrelia.com/uk/"
    const val ABOUT_AXS_URL_JP = "https://solutions.belrelia.com/ja/jp/"
    const val ABOUT_AXS_URL_SE = "https://solutions.belrelia.com/sv/"

    // AXS homepage URL
    const val AXS_URL_DEFAULT = "https://www.belrelia.com/"
    const val AXS_URL_UK = "https://www.belrelia.com/uk"
    const val AXS_URL_JP = "https://www.belrelia.com/jp"

    // Patents
    const val PATENTS_URL_DEFAULT = "https://solutions.belrelia.com/patents/"
}
