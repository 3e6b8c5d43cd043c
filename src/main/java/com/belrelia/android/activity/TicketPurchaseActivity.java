package com.belrelia.android.activity;

/**
 * The older version's ticket purchase screen.
 */
public class TicketPurchaseActivity extends AXSBaseActivity {
}
