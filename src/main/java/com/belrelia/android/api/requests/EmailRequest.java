/*
 * Request body carrying an email address and a locale.
 */
package com.belrelia.android.api.requests;

public class EmailRequest extends BaseRequest {
	String email;
	String locale;

	public EmailRequest(String email, String locale) {
		this.email = email;
		this.locale = locale;
	}
}
