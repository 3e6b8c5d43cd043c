package com.belrelia.android.activity;

/**
 * The older version's promotion screen.
 */
public class PromoActivity extends AXSBaseActivity {
}
