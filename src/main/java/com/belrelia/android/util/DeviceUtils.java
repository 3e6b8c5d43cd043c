/*
 * Tells whether the device runs API level 11 (Honeycomb) or later, where the platform action bar
 * exists.
 */
package com.belrelia.android.util;

import android.os.Build;

public class DeviceUtils {

	public static boolean isNativeActionBar()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;		
	}
	
}
