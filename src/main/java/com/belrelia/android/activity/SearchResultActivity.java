package com.belrelia.android.activity;

/**
 * The older version's search results screen.
 */
public class SearchResultActivity extends AXSBaseActivity {
}
