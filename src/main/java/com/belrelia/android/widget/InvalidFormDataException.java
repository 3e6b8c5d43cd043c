/*
 * Rejects invalid form input and carries the TextView it came from, so callers can mark that
 * field.
 */
package com.belrelia.android.widget;

import android.widget.TextView;

public class InvalidFormDataException extends IllegalArgumentException {
	private TextView mEditText;

	public InvalidFormDataException(String detailMessage, TextView editText) {
		super(detailMessage);
		mEditText = editText;
	}

	public TextView getTarget() {
		return mEditText;
	}
	
}
