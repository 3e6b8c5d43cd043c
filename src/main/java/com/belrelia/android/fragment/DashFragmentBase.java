/*
 * Shows the home dashboard: a list whose first row is a featured-events ViewPager carousel, then a
 * header and the nearby events. Data is requested by starting AXSApiService and reaches the screen
 * only through the Otto bus, where busListener stores the HomeResponse and rebuilds the list; the
 * response is also kept as JSON across recreation. Carousel paging runs on one Handler that keeps
 * re-posting a single Runnable, governed by the shared stopSliding flag, featuredEventCount and
 * two delays. onAttach must create the Handler before any slide call, and the carousel can only be
 * found after the list's first layout.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.EventLite;
import com.belrelia.android.api.responses.HomeResponse;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.bus.events.HomeObject;
import com.belrelia.android.notifications.UserNotificationsProvider;
import com.belrelia.android.widget.adapters.list.LatestEventAdapter;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

import javax.inject.Inject;

public abstract class DashFragmentBase extends BaseAXSFragment {

    /**
     * Milliseconds between automatic carousel page turns, passed to Handler.postDelayed.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 3000;
    /**
     * Milliseconds the carousel waits after a touch before paging resumes.
     */
    private static final long ANIM_INTERRUPT       = 10000;

    /**
     * Filled by the AXSApp injection in onAttach.
     */
    @Inject UserNotificationsProvider notificationsProvider;

    private Runnable  animateViewPagerRunnable ;
    private ViewPager eventCarousel;
    private Handler   handler;

    private FragmentActivity mContext;

    LatestEventAdapter adapter;

    /**
     * Shared pause flag, set by finger drags and by details-expanded bus events; while true the
     * slide Runnable does nothing and does not re-post itself.
     */
    boolean stopSliding         = false;
    /**
     * Number of featured events, captured by the slide Runnable to know when to wrap back to page
     * 0.
     */
    int featuredEventCount      = 0;

    private RecyclerView        latestEventsList;
    private ProgressBar         mProgress;
    /**
     * Last response received or restored; serialized under the "item" key in onSaveInstanceState.
     */
    HomeResponse homeResponse;

    private SwipeRefreshLayout mSwipeRefresh;

    /**
     * Otto subscriber object, registered in onViewCreated and onResume and unregistered in
     * onPause, so bus events are handled from view setup or resume until the next pause.
     */
    private Object busListener = new Object() {
        @Subscribe
        public void eventsReturned(HomeObject event) {
            // Ends the pull-to-refresh spinner started in onRefresh and hides the first-load
            // progress bar, then rebuilds the list from the new response.
            mSwipeRefresh.setRefreshing(false);
            homeResponse = event.response;
            mProgress.setVisibility(View.GONE);
            setupEventList(homeResponse);
        }

        @Subscribe
        public void onDetailsExpanded(Boolean expanded) {
            stopSliding = expanded;
            if (expanded) {
                removeAnimationCallbacks();
            } else {
                startSlide();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);

        View v = inflater.inflate(R.layout.layout_dash_fragment, container, false);
        ButterKnife.inject(this, v);

        return v;
    }

    @Override
    public boolean isAddToBackStack() {
        return false;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        BusProvider.getInstance().register(busListener);
        getAXSActivity().setActionBarTitleAndIcon(null, R.drawable.ic_dashboard_about);


        mProgress = (ProgressBar) v.findViewById(R.id.dash_progress_bar);
        latestEventsList = (RecyclerView) v.findViewById(R.id.event_list);

        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.dash_fragment_swipe_refresh);

        // Pull-to-refresh stops the carousel first. When offline the spinner is cleared at once
        // and paging resumes only if a carousel Runnable exists; when online the spinner stays on
        // until eventsReturned clears it.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                removeAnimationCallbacks();
                AXSMainActivity.getGlobalAnalyticsProvier().logAction("pull_down_refresh", new HashMap<String, Object>() {
                    {
                        put("source", "event detail");
                    }
                });
                if (!getAXSActivity().isOnline()) {
                    mSwipeRefresh.setRefreshing(false);
                    if (animateViewPagerRunnable != null) {
                        startSlide();
                    }
                } else {
                    mSwipeRefresh.setRefreshing(true);
                    loadHomeEvents();
                }
            }
        });


        LinearLayoutManager lm = new LinearLayoutManager(mContext);

        latestEventsList.setLayoutManager(lm);

        latestEventsList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getAXSActivity());
        latestEventsList.setLayoutManager(layoutManager);

        // Pull-to-refresh is enabled only while item 0 is fully visible; e.g. with item 2 at the
        // top, a downward swipe scrolls the list instead of refreshing.
        latestEventsList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    mSwipeRefresh.setEnabled(true);
                } else {
                    mSwipeRefresh.setEnabled(false);
                }
            }
        });

        setHasOptionsMenu(true);

        // Restores the list from the JSON written by onSaveInstanceState without a network call.
        // If homeResponse was null when saved, Gson wrote "null", fromJson returns null here, and
        // the data is requested again.
        if (savedInstanceState != null && savedInstanceState.containsKey("item")) {
            homeResponse = new Gson().fromJson(savedInstanceState.getString("item"), HomeResponse.class);
            if (homeResponse != null) {
                mProgress.setVisibility(View.GONE);
                setupEventList(homeResponse);
            } else {
                loadHomeEvents();
            }
        } else {
            loadHomeEvents();
        }

    }

    /**
     * Nothing is returned here; the list changes only when eventsReturned later receives a
     * HomeObject.
     */
    private void loadHomeEvents() {
        Intent intent = new Intent(getActivity(), AXSApiService.class);
        intent.putExtra("api_type", 39);
        intent.putExtra("location", getAXSActivity().getlocation());
        getActivity().startService(intent);
    }

    /**
     * Public entry point for other code to request a fresh load, like a pull-to-refresh but
     * without the spinner or analytics.
     */
    public void refreshHomeEvents() {
        loadHomeEvents();
    }

    @Override
    public AXSMainActivity getAXSActivity() {
        return (AXSMainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // The Handler is created once and kept across re-attachment, bound to the thread running
        // onAttach; startSlide and removeAnimationCallbacks need it non-null.
        mContext = (FragmentActivity) activity;
        if (handler == null) {
            handler = new Handler();
        }
        super.onAttach(activity);
        // Injection runs after super.onAttach and fills notificationsProvider.
        AXSApp.getApplication().inject(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        AXSMainActivity.getGlobalAnalyticsProvier().logPageView("home page");
        BusProvider.getInstance().register(busListener);
        getAXSActivity().setActionBarTitleAndIcon(null, R.drawable.ic_dashboard_about);
        // onPause stops the carousel; it slides again once the screen is back.
        if (animateViewPagerRunnable != null) {
            startSlide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending post and unregistering stop page turns and bus updates while the
        // fragment is paused.
        removeAnimationCallbacks();
        BusProvider.getInstance().unregister(busListener);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null homeResponse is written as the JSON text "null", which the restore path in
        // onViewCreated treats as missing data.
        outState.putString("item", new Gson().toJson(homeResponse));
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds only when the response has featured events; otherwise the current list is left as
     * is. Clearing animateViewPagerRunnable lets initSlidingRunnable build a new one for the new
     * featuredEventCount, and an existing adapter is reused with its data cleared.
     */
    private void setupEventList(HomeResponse result) {

        if (result.featuredEvents != null) {
            animateViewPagerRunnable = null;
            featuredEventCount = result.featuredEvents.events.size();

            if (adapter == null) {
                adapter = new LatestEventAdapter(mContext);
            } else {
                adapter.clearData();
            }

            addHomeItems(result);

            // The carousel view exists only after the list lays out its rows, so setup waits for
            // the next global layout; the listener removes itself so it runs once per setup.
            latestEventsList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    initCarouselEvents();
                    latestEventsList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    /**
     * Row order: the whole featured list as a single item, then the nearby-events header, then one
     * item per nearby event. The adapter is attached on first use only; later calls just notify
     * it.
     */
    private void addHomeItems(HomeResponse result) {

        adapter.addItem(result.featuredEvents.events);
        adapter.addSectionHeader(getString(R.string.events_near_you));
        for(EventLite el : result.eventsNearYou.events){
            adapter.addItem(el);
        }
        if (latestEventsList.getAdapter() == null) {
            latestEventsList.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
    }

    private void initCarouselEvents() {
        // The featured events carousel is the first row of the list
        if (latestEventsList.getChildAt(0) instanceof ViewPager) {
            eventCarousel = ((ViewPager) latestEventsList.getChildAt(0));
            eventCarousel.setOffscreenPageLimit(11);
        }

        // With no ViewPager in the first row, no sliding is set up.
        if (eventCarousel != null) {
            initSlidingRunnable(featuredEventCount);
            startSlide();
            // Any touch turns off pull-to-refresh and stops the parent from intercepting, so
            // horizontal drags reach the pager; returning false still lets the pager handle the
            // event.
            eventCarousel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mSwipeRefresh.setEnabled(false);
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            mSwipeRefresh.setEnabled(true);

                            // Example: the first MOVE of a drag sets stopSliding and posts for 10
                            // s; on UP the flag is cleared and the post is reset to 10 s, so one
                            // page turn happens 10 s after lifting and then one every 3 s.
                            if (featuredEventCount != 0) {
                                stopSliding = false;
                                interruptSlide();
                            }
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (handler != null && !stopSliding) {
                                stopSliding = true;
                                interruptSlide();
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Method used to set the Runnable for the scrolling ViewPager
     * @param size The number of featured events in the ViewPager
     */
    public void initSlidingRunnable(final int size) {

        // Built once per setup, with size captured here: with 4 events the pages go 0, 1, 2, 3 and
        // then wrap from 3 back to 0. Each run re-posts itself through startSlide, and the chain
        // ends when stopSliding is true at run time or the pending post is removed.
        if (animateViewPagerRunnable == null) {
            animateViewPagerRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!stopSliding) {
                        if (eventCarousel.getCurrentItem() == size - 1) {
                            eventCarousel.setCurrentItem(0, true);
                        } else {
                            eventCarousel.setCurrentItem(eventCarousel.getCurrentItem() + 1, true);
                        }
                        startSlide();
                    }
                }
            };
        }
    }

    private void startSlide() {
        // Removing first keeps at most one pending post, so repeated calls reset the delay instead
        // of speeding up paging.
        removeAnimationCallbacks();
        handler.postDelayed(animateViewPagerRunnable, ANIM_VIEWPAGER_DELAY);
    }

    private void interruptSlide() {
        removeAnimationCallbacks();
        // Same as startSlide but with the longer delay used after a touch.
        handler.postDelayed(animateViewPagerRunnable, ANIM_INTERRUPT);
    }

    private void removeAnimationCallbacks() {
        handler.removeCallbacks(animateViewPagerRunnable);
    }

}
