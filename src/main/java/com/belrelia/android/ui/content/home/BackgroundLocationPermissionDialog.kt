/*
 * Shows a non-cancelable dialog asking for background location, but only when fine location is
 * already granted and the device runs a release above Android 10 (Q). Each call re-checks both
 * conditions and shows nothing if either fails.
 */
package com.belrelia.android.ui.content.home

import android.Manifest
import android.app.AlertDialog
import android.os.Build

import com.belrelia.android.R

class BackgroundLocationPermissionDialog(private val fragment: HomeFragment) : () -> Unit
{
    override fun invoke()
    {
        if (fragment.isPermissionsGranted(Manifest.permission.ACCESS_FINE_LOCATION) && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.home_location_bg_permission_title))
                .setMessage(fragment.getString(R.string.home_location_bg_permission_message))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, BackgroundLocationPermissionPositiveListener(this@BackgroundLocationPermissionDialog))
                .setNegativeButton(android.R.string.cancel, BackgroundLocationPermissionNegativeListener)
                .show()
    }
}
