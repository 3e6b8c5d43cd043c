/*
 * Hosts two tabs, attending and following, in a ViewPager bound to a tab indicator, and rebuilds
 * both pages when a local sign-in broadcast arrives. The fragment is retained across configuration
 * changes. It registers its sign-in receiver in onCreate, removes it in onDestroy, and has its
 * provider and datastore injected in onAttach. Selecting the following tab reloads followed events
 * for the stored user, but only when a user is logged in and the activity reports it is online.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrelia.android.R;
import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.events.MyEventsProvider;
import com.belrelia.android.persistence.prefs.Datastore;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyEventsFragmentOld extends BaseAXSFragment
{
    /**
     * onSignIn replaces this with a fresh instance. It and the view fields below are rebound in
     * onViewCreated each time a new view is created.
     */
    MyEventsPagerAdapter adapter;

    @Inject MyEventsProvider myEventsProvider;
    @Inject Datastore datastore;

    ViewPager pager;
    TabPageIndicator tpi;

    SwipeRefreshLayout refreshContainer;

    //bind views
    private void injectViews(View view)
    {
        pager = (ViewPager)view.findViewById(R.id.pager_myevents);

        //bind the tab indicator and set the behavior for its pages
        tpi = (TabPageIndicator)view.findViewById(R.id.pager_indicator);
        tpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            // The listener interface requires all three callbacks; only page selection is used.
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }


            @Override public void onPageScrollStateChanged(int state)
            {

            }


            @Override public void onPageSelected(int position)
            {
                //on the following tab, reload followed events when the user is signed in and we're online
                if(position == 1 && datastore.isUserLoggedIn() && getAXSActivity().isOnline())
                {
                    UserInfo user = datastore.getUserInfo();
                    myEventsProvider.loadFollowedEvents(getActivity(), user.id);
                }
            }
        });
    }



    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_myevents_fragment, container, false);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        injectViews(view);

        //initialize the pager adapter and add it to the view
        adapter = new MyEventsPagerAdapter(getChildFragmentManager());
        // The indicator builds its tabs from the pager's adapter, so the adapter is set first.
        pager.setAdapter(adapter);
        tpi.setViewPager(pager);
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //register a sign in receiver for re-drawing the swipeview/adapter with logged in data
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(signInReceiver, new IntentFilter("SignInActivity.SIGN_IN"));

        setRetainInstance(true);    //we want this to stick around!
    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters the same receiver instance registered in onCreate. Because the fragment is
        // retained, these two calls run once per fragment rather than once per activity.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(signInReceiver);
    }



    @Override
    public void onResume()
    {
        super.onResume();

    }



    private void onSignIn()
    {
        //reload the viewpager
        adapter = new MyEventsPagerAdapter(getChildFragmentManager());
        // A new adapter makes the pager create fresh child fragments for the signed-in user. The
        // indicator is then reattached and moved to the first tab.
        pager.setAdapter(adapter);

        //populate indicator
        tpi.setViewPager(pager, 0);
    }




    /**
     * Final and created with the fragment, so the same instance is used to register and to
     * unregister.
     */
    final private BroadcastReceiver signInReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            //when we receive a notification that the user is signed in,
            //redraw the fragment
            onSignIn();
        }
    };



    //pager adapter for the attending and following tabs
    private class MyEventsPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Both page fragments are created once per adapter and kept here, so getItem returns the
         * same instances. Position 0 is attending and 1 is following, matching getPageTitle and
         * the tab check in onPageSelected.
         */
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public MyEventsPagerAdapter(FragmentManager fm)
        {
            super(fm);
            fragments.add(new MyEventsAttendingFragment());
            fragments.add(new MyEventsFollowingFragment());
        }

        @Override
        public Fragment getItem(int i)
        {
            return fragments.get(i);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Any position other than 0 gets the following title; with two pages, that is only
            // position 1.
            return position == 0 ? getString(R.string.attending_tab) : getString(R.string.following_tab);
        }
    }



    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Runs on every attach, including when the retained instance attaches to a recreated
        // activity, so the fields are injected again.
        AXSApp.getApplication().inject(this);
    }
}
