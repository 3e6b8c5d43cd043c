package com.belrelia.android.activity;

/**
 * The older version's ticket link screen.
 */
public class TicketLinkActivity extends AXSBaseActivity {
}
