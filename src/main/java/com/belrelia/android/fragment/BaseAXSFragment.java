package com.belrelia.android.fragment;

import android.os.Bundle;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;
import com.belrelia.android.R;
import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.AXSApi;
import com.belrelia.android.fragment.search.SearchSuggestFragment;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * All Fragments should extend this base class to ensure they can use the main Activity's rest client.
 *
 */
public class BaseAXSFragment extends SherlockFragment {

    private static final String TAG = "BaseAXSFragment";
    public MenuItem menuItem;

    public AXSBaseActivity getAXSActivity() {
        // Throws ClassCastException if the host is not an AXSBaseActivity. Returns null while the
        // fragment is detached.
        return (AXSBaseActivity) getActivity();
    }

    public AXSApi getApi() {
        return ((AXSBaseActivity) getAXSActivity()).api;
    }

    public Gson getGson() { return ((AXSBaseActivity) getActivity()).gson; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null in onCreate because the fragment is already attached.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu, com.actionbarsherlock.view.MenuInflater inflater) {
        // Android calls this only for fragments that called setHasOptionsMenu(true).
        inflater.inflate(R.menu.search_menu, menu);
        menuItem = menu.findItem(R.id.search);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

          @Override
          public boolean onMenuItemClick(com.actionbarsherlock.view.MenuItem item) {

            // The source is always logged as "home", whichever fragment hosts the menu.
            AXSMainActivity.getGlobalAnalyticsProvier().logAction("navigation_search_tapped", new HashMap<String, Object>() {
                {put("source", "home");}
            });
              AXSMainActivity.getGlobalAnalyticsProvier().logPageView("begin search page");

              SearchSuggestFragment ssf = SearchSuggestFragment.newInstance(getAXSActivity().getDatastore().getSearchHistory());
              // The search screen replaces R.id.content and goes on the back stack, so back
              // returns to this fragment.
              getAXSActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content, ssf).commit();
            // Returning false leaves the item's default handling in place, such as expanding its
            // action view.
            return false;
          }
        });
        super.onCreateOptionsMenu(menu, inflater);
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

    /**
     * All fragments should extend this class and use this method to determine if fragment should be
     * pushed to back stack or not.
     * @return true if fragment should be added to back stack.
     */
    public boolean isAddToBackStack() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
