package com.belrelia.android.activity;

/**
 * The older version's location chooser screen.
 */
public class SetLocationActivity extends AXSBaseActivity {
}
