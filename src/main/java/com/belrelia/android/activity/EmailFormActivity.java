package com.belrelia.android.activity;

/**
 * The older version's e-mail form screen.
 */
public class EmailFormActivity extends AXSBaseActivity {
}
