package com.belrelia.sdk.ui.data.repositories

import androidx.annotation.StyleRes
import com.belrelia.sdk.ui.R

/**
 * The colour themes a fan can pick for the SDK screens; [id] is the theme overlay that
 * applyTheme lays over the activity's theme.
 */
enum class SpecialTheme(@StyleRes val id: Int) {
    DEFAULT(R.style.Axs_ThemeOverlay_Special_Default),
    Orchid(R.style.Axs_ThemeOverlay_Special_Orchid),
    Peach(R.style.Axs_ThemeOverlay_Special_Peach),
    Mojito(R.style.Axs_ThemeOverlay_Special_Mojito),
    Daffodil(R.style.Axs_ThemeOverlay_Special_Daffodil),

    /**
     * The fan's own colours (a branding image of the account).
     */
    Custom(R.style.Axs_ThemeOverlay_Special_Default)
}
