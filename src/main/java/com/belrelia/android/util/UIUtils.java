/*
 * Shows or hides views depending on whether a text value is present.
 */
package com.belrelia.android.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class UIUtils {
	public static void setTextOrHide(TextView tv, CharSequence str) {
		// TextUtils.isEmpty is already true for null, so null and "" both hide the view.
		if (TextUtils.isEmpty(str) || str == null) {
			tv.setVisibility(View.GONE);
			return;
		}
		tv.setVisibility(View.VISIBLE);
		tv.setText(str);		
	}
	
	public static void setViewOrHideContainer(View containerToHide, TextView tv, CharSequence str)
	{
		// When hiding, the TextView keeps its old text; only the container's visibility changes.
		if (TextUtils.isEmpty(str) || str == null) {
			containerToHide.setVisibility(View.GONE);
		}
		else
		{
			containerToHide.setVisibility(View.VISIBLE);
			tv.setText(str);
		}
	}
}
