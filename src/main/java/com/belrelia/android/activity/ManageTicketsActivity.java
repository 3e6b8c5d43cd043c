package com.belrelia.android.activity;

/**
 * The older version's ticket management screen.
 */
public class ManageTicketsActivity extends AXSBaseActivity {
}
