package com.belrelia.android.activity;

/**
 * The older version's ticket screen, started for an order's tickets.
 */
public class TicketDetailActivity extends AXSBaseActivity {
}
