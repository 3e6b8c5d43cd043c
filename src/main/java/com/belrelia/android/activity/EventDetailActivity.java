package com.belrelia.android.activity;

/**
 * The older version's event screen, started for an event with the device's location.
 */
public class EventDetailActivity extends AXSBaseActivity {
}
