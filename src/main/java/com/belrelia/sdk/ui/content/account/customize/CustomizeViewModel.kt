package com.belrelia.sdk.ui.content.account.customize

import android.graphics.Bitmap
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.branding.BrandingManager
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.data.repositories.SpecialTheme
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.profile.CreateUserProfileImage
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile

/**
 * The Customize screen's model (written from CustomizeFragment and its definition): the signed-in
 * user with the profile image, whether the mobile ID carries the AXS branding, and the special
 * theme that the user picks, kept in the UI preferences.
 */
internal class CustomizeViewModel(
    getCurrentUserProfile: GetCurrentUserProfile,
    createUserProfileImage: CreateUserProfileImage,
    private val uiPreferencesRepository: UiPreferencesRepository,
    brandingManager: BrandingManager,
    getCurrentRegion: GetCurrentRegion
) : BaseViewModel() {

    // The screen is reached from My Account only with a signed-in user.
    val user: AXSUserProfile = getCurrentUserProfile(GetCurrentUserProfile.Request()).data!!.profile

    val userImage: Bitmap? = createUserProfileImage(CreateUserProfileImage.Request()).data?.profileImage

    val isBrandingRequired: Boolean = brandingManager.isAxsBrandingRequired

    val isSpecialThemeCustomized: Boolean = uiPreferencesRepository.isSpecialThemeCustomized

    /**
     * As My Account decides whether to offer the screen: the region supports themes and the theme
     * was not customized.
     */
    val isCustomizationSupported: Boolean =
        getCurrentRegion(GetCurrentRegion.Request()).data!!.region.isThemeCustomizationSupported && !isSpecialThemeCustomized

    val currentTheme: SpecialTheme
        get() = uiPreferencesRepository.getCurrentSpecialTheme()

    fun saveSelectedTheme(theme: SpecialTheme) {
        uiPreferencesRepository.setCurrentSpecialTheme(theme)
    }
}
