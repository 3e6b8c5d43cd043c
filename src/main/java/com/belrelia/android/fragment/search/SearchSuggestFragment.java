/*
 * The history strings passed to newInstance travel in the fragment's arguments and are copied into
 * a one-line text list once the activity exists. setItems later replaces the whole list with
 * suggestion labels. It only has an effect after onActivityCreated has built the adapter.
 */
package com.belrelia.android.fragment.search;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.SherlockListFragment;
import com.belrelia.android.api.models.SuggestionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The older version's search screen: lists the user's past searches until suggestions for the
 * typed query arrive, then the suggestions.
 */
public class SearchSuggestFragment extends SherlockListFragment {

    private static final String ARG_HISTORY = "history";

    private ArrayAdapter<CharSequence> adapter;

    /**
     * Keeping the history in the arguments lets it come back when the system recreates the
     * fragment.
     */
    public static SearchSuggestFragment newInstance(ArrayList<String> searchHistory) {
        SearchSuggestFragment fragment = new SearchSuggestFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_HISTORY, searchHistory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        // Missing arguments or a missing history list leave the list empty rather than failing.
        ArrayList<String> history = getArguments() != null ? getArguments().getStringArrayList(ARG_HISTORY) : null;
        if (history != null) {
            adapter.addAll(history);
        }
        setListAdapter(adapter);
    }

    /**
     * Shows the suggestions in place of what the list held.
     */
    public void setItems(List<SuggestionInfo> items) {
        // Before onActivityCreated there is no adapter, so suggestions that arrive that early are
        // dropped, not queued.
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (SuggestionInfo item : items) {
            // The formatted label wins when present; a suggestion with only label set shows that
            // label.
            adapter.add(item.getFormattedLabel() != null ? item.getFormattedLabel() : item.label);
        }
    }
}
