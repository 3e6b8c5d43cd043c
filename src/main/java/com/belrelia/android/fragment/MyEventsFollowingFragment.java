package com.belrelia.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrelia.android.R;
import com.belrelia.android.persistence.provider.AXSProvider;
import com.belrelia.android.widget.adapters.list.MyFollowingAdapter;
import com.fortysevendeg.android.swipelistview.SwipeListView;

/**
 * My events' following tab (MyEventsFragmentOld's second page), written from its caller: the followed events stored
 * in AXSProvider (MyEventsFragmentOld reloads them when the tab is shown), by date, in MyFollowingAdapter's swipe list
 * below its one header row; a row swiped open offers Unfollow.
 */
public class MyEventsFollowingFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int FOLLOWING = 345;

    private MyFollowingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SwipeListView list = new SwipeListView(getActivity(), null);
        list.addHeaderView(inflater.inflate(R.layout.events_following_header, list, false), null, false);
        adapter = new MyFollowingAdapter(getActivity(), null);
        list.setAdapter(adapter);
        list.setSwipeListViewListener(adapter.getSwipeListener());
        getLoaderManager().initLoader(FOLLOWING, null, this);
        return list;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getActivity(), AXSProvider.FOLLOWING_URI, AXSProvider.Events.PROJECTION_ALL, null, null, "date ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }
}
