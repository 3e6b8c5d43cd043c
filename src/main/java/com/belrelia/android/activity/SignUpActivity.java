package com.belrelia.android.activity;

/**
 * The older version's sign-up screen.
 */
public class SignUpActivity extends AXSBaseActivity {
}
