/*
 * Draws the delete toolbar icon, tinted through LocalCustomizedTheme according to how many
 * accounts are selected.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import com.belrelia.sdk.account.R
import com.belrelia.sdk.ui.providers.LocalCustomizedTheme

@Composable
internal fun DeleteBankAccountsIcon(count: Int) {
	val checkedContentAlpha: Float = ContentAlpha.disabled
	Icon(
		painter = painterResource(R.drawable.ic_delete),
		contentDescription = null,
		tint = if (count > 0) {
			// Any positive count takes this branch, so a count of 3 uses the toolbar action and
			// error colors; zero or a negative count falls to the disabled branch.
			LocalCustomizedTheme.current.color(
				ThemeOverrideToolbarActionColor,
				ColorsErrorColor
			)
		} else {
			// Without selected accounts the icon is drawn with the disabled alpha
			LocalCustomizedTheme.current.color(
				remember(checkedContentAlpha) {
					// Remembered on the alpha, so the color object is rebuilt only when the
					// disabled alpha changes.
					DisabledToolbarIconColor(
						checkedContentAlpha
					)
				},
				ColorsOnBackgroundColor
			)
		}
	)
}
