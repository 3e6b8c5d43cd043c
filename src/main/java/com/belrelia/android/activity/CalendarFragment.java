package com.belrelia.android.activity;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * The older version's calendar fragment, injected through CoreModule.
 */
public class CalendarFragment extends SherlockFragment {
}
