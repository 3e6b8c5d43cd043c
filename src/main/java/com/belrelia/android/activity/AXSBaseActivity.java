package com.belrelia.android.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.belrelia.android.api.AXSApi;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.core.JsonSerializer;
import com.belrelia.android.persistence.prefs.Datastore;
import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * Base of the older version's activities: injects itself from the application's graph and gives
 * its fragments the API client, the shared Gson, the datastore, the device's location and network
 * state, and the action bar's title and icon.
 */
public class AXSBaseActivity extends SherlockFragmentActivity {

    @Inject
    public AXSApi api;

    @Inject
    Datastore datastore;

    public Gson gson = JsonSerializer.getGson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AXSApp.getApplication().inject(this);
    }

    public Datastore getDatastore() {
        return datastore;
    }

    /**
     * The device's last known location from any of its providers, or null when there is none or
     * the app may not read it.
     */
    public Location getlocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sets the action bar's title (none when null) and its icon (unchanged when iconRes is -1).
     */
    public void setActionBarTitleAndIcon(String title, int iconRes) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(title != null);
        actionBar.setTitle(title);
        if (iconRes != -1) {
            actionBar.setIcon(iconRes);
        }
    }
}
