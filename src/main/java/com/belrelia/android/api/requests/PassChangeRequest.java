/*
 * Password change body, whose JSON key password holds the new password and currpass holds the
 * current one.
 */
package com.belrelia.android.api.requests;

public class PassChangeRequest extends BaseRequest {
	String password;
	String currpass;
	String locale;

	public PassChangeRequest(String currpass, String newPass, String locale) {
		this.currpass = currpass;
		password = newPass;
		this.locale = locale;
	}
}
