package com.belrelia.android.activity;

/**
 * The older version's sign-in screen.
 */
public class SignInActivity extends AXSBaseActivity {
}
