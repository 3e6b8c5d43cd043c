package com.belrelia.android.activity;

/**
 * The older version's launch screen.
 */
public class LaunchActivity extends AXSBaseActivity {
}
