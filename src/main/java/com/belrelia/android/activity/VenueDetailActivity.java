package com.belrelia.android.activity;

import android.os.Bundle;

import com.belrelia.android.api.models.Venue;

/**
 * The older version's venue screen, started for a venue with the device's location.
 */
public class VenueDetailActivity extends AXSBaseActivity {

    /** The venue shown, from the "item" extra (JSON). */
    public Venue venue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        venue = gson.fromJson(getIntent().getStringExtra("item"), Venue.class);
    }
}
