package com.belrelia.android.activity;

/**
 * The older version's pager of ticket stubs.
 */
public class TicketStubPagerActivity extends AXSBaseActivity {
}
