package com.belrelia.android.activity;

/**
 * The older version's venue screen, started for a venue with the device's location.
 */
public class VenueDetailActivity extends AXSBaseActivity {
}
