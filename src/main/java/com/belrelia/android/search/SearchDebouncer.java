/*
 * Turns search-box text changes into suggestion lookups. onQueryTextChanged stores the latest
 * query and calls the inherited run(), and the 300 ms interval is passed to the Debouncer base.
 * onRun, the overridden hook, switches to the UI thread. There it cancels any SearchSuggestTask
 * still in flight, then either starts a new task or empties the suggestion list.
 */
package com.belrelia.android.search;

import android.support.v4.app.Fragment;

import com.belrelia.android.R;
import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.fragment.search.SearchSuggestFragment;
import com.belrelia.android.util.Debouncer;

import java.util.ArrayList;

public class SearchDebouncer extends Debouncer {

	private static final int INTERVAL_MS = 300;

	private final AXSBaseActivity activity;
	/**
	 * This is the single lookup in flight. It is only read and replaced on the UI thread inside
	 * onRun, so a newer query cancels the older task before starting its own.
	 */
	private SearchSuggestTask task;

	/**
	 * onRun reads whatever value is stored when it executes, not the value from the call that
	 * triggered it.
	 */
	private String query;

	public SearchDebouncer(final AXSBaseActivity activity) {
		super(INTERVAL_MS);
		this.activity = activity;
		
	}

	public void onQueryTextChanged(final String query) {
		this.query = query;
		run();
	}

	@Override
	protected void onRun() {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (task != null) {
					task.cancel(true);
					task = null;
				}

				// Queries shorter than two characters get no lookup. For example, "a" clears a
				// SearchSuggestFragment shown in R.id.content, while "ab" starts a task.
				if (query.length() >= 2) {
					task = new SearchSuggestTask(activity);
					task.executeOnThreadPool(query);
				} else {
					Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content);
					if (f != null && f instanceof SearchSuggestFragment) {
						((SearchSuggestFragment) f).setItems(new ArrayList<>());
					}
				}
			}
		});
	}
}
