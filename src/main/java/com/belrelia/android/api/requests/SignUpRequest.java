/*
 * Sign-up body made of the UserInfo fields plus a locale.
 */
package com.belrelia.android.api.requests;

import com.belrelia.android.api.models.UserInfo;

public class SignUpRequest extends UserInfo {
	public String locale;
}
