package com.belrelia.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.MenuItem;
import com.belrelia.android.R;
import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.api.AXSApi;
import com.belrelia.android.fragment.search.SearchSuggestFragment;
import com.belrelia.android.search.SearchDebouncer;
import com.belrelia.android.widget.adapters.list.BaseAXSObjectAdapter;
import com.google.gson.Gson;

import java.util.Random;

public class BaseListFragment extends SherlockListFragment {

    public AXSBaseActivity getAXSActivity() {
        return (AXSBaseActivity) getActivity();
    }

    public Gson getGson() { return ((AXSBaseActivity) getActivity()).gson; }

    public AXSApi getApi() {
        return ((AXSBaseActivity) getAXSActivity()).api;
    }

    //This boolean should be set to true if a fragment makes us of a paging API call. (Category call, Events, Teams etc)
    public boolean usesFooter;
    public int apiIdentifier;
    public MenuItem menuItem;
    public View footer;
    boolean isOnline;
    private SearchDebouncer searchDebouncer;

    public BaseAXSObjectAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Needs the activity, which is attached by onCreate.
        searchDebouncer = new SearchDebouncer(getAXSActivity());

        // Saved state takes priority, and the arguments are used only on first creation. The
        // reassigned bundle is also what getLayoutInflater receives below.
        if (savedInstanceState == null) {
            savedInstanceState =  getArguments();
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("identifier")) {
            apiIdentifier = savedInstanceState.getInt("identifier");
        } else {
            // A value from 0 to 999 that tags this fragment's API requests so replies on the
            // shared bus can be matched. It is saved in onSaveInstanceState so replies still match
            // after recreation.
            apiIdentifier = new Random().nextInt(1000);
        }

        // Read once at creation and not refreshed.
        isOnline = getAXSActivity().isOnline();

        // Inflated once and reused. onResume may add it, and subclasses remove it when paging
        // ends.
        footer = getLayoutInflater(savedInstanceState).inflate(R.layout.footer, null);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("identifier", apiIdentifier);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A search suggestion still showing when this list resumes is removed, and the search
        // action view is collapsed.
        Fragment f = getFragmentManager().findFragmentByTag("searchsuggest");
        if (f != null && f instanceof SearchSuggestFragment) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(f);
            ft.commit();
            if (menuItem != null)
                menuItem.collapseActionView();
        }

        // onViewCreated always adds the divider footer first, so a count below 2 means the paging
        // footer is not there yet. It is added only while online, for paging lists, and while more
        // pages may remain: the first page is still awaited (no list adapter yet; an empty first
        // page sets a no-results one) or the adapter has more.
        if (isOnline && getListView().getFooterViewsCount() < 2 && usesFooter && (adapter == null ? getListAdapter() == null : adapter.hasMore())) {
            getListView().addFooterView(footer, null, false);
        }
    }

    /**
     * Returns whether or not this fragment should be able to access the options menu. Each
     * individual fragment can override this to customize the action menu as they see fit.
     *
     * @return Whether or not this fragment allows access to the menu
     */
    protected boolean canAccessMenu() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDivider(getResources().getDrawable(R.drawable.divider_gray));
        // Footers are added here, before a subclass sets its adapter. Older Android versions
        // require footers to be added before setAdapter.
        getListView().addFooterView(getLayoutInflater(savedInstanceState).inflate(R.layout.old_device_divider, null), null, false);
    }

    @Override
    public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu, com.actionbarsherlock.view.MenuInflater inflater) {
        if (!canAccessMenu()) {
            return;
        }
        inflater.inflate(R.menu.search_menu, menu);
        menuItem = menu.findItem(R.id.search);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(com.actionbarsherlock.view.MenuItem item) {

                SearchSuggestFragment ssf = SearchSuggestFragment.newInstance(getAXSActivity().getDatastore().getSearchHistory());
                // Same navigation as in BaseAXSFragment, but without analytics logging.
                getAXSActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content, ssf).commit();
                return false;
            }
        });
    }

    public void setActivityTitle(String title) {
        getSherlockActivity().getSupportActionBar().setTitle(title);
    }
}
