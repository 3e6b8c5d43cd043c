package com.belrelia.android.activity;

/**
 * The older version's artist screen, started for a performer.
 */
public class ArtistDetailActivity extends AXSBaseActivity {
}
