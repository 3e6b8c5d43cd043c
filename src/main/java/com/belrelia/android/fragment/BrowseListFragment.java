/*
 * Shows a paged list of events for the criteria in a BrowseOptions, above a bar with the city, a
 * date line and a filter button. Once the activity exists, onActivityCreated asks AXSApiService
 * for page 1. Replies posted on the Otto bus reach onEventReturned, which accepts only those
 * carrying this fragment's random identifier, adds their events to the adapter and tells
 * EndlessRecyclerView whether more pages remain. Further pages are requested through
 * onLoadNextPage. If the first reply reports no events, a header is added and every later page
 * uses a query with no end date.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.bus.events.EventObject;
import com.belrelia.android.fragment.models.BrowseOptions;
import com.belrelia.android.util.DateUtils;
import com.belrelia.android.util.EventUtils;
import com.belrelia.android.util.LocationUtils;
import com.belrelia.android.widget.adapters.list.LatestEventAdapter;
import com.belrelia.android.widget.lists.EndlessRecyclerView;
import com.belrelia.android.widget.lists.EndlessScroll;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Random;

/**
 * A Fragment that shows the paged list of events matching the current {@link BrowseOptions},
 * together with a bar for location, date and filter selection.
 * <p/>
 * Use {@link BrowseListFragment.OnViewSelectedListener} callbacks to respond to taps on the
 * location, calendar and filter views.
 */
public class BrowseListFragment extends BaseAXSFragment
        implements EndlessScroll.NextPageListener, View.OnClickListener {

    /**
     * Stores the options under the "browseOptions" key that onCreate reads. No identifier is
     * stored, so each new instance draws a fresh random one.
     */
    public static BrowseListFragment newInstance(BrowseOptions emptyOptions) {
        final BrowseListFragment fragment = new BrowseListFragment();
        final Bundle args = new Bundle();
        args.putParcelable("browseOptions", emptyOptions);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Time zone passed to DateUtils.format when the GMT start and end dates are turned into
     * request strings.
     */
    private static final String TIME_ZONE_UTC = "UTC";

    private TextView mDisplayDate, mLocationText;
    private ProgressBar mProgress;
    /**
     * A random value from 0 to 999 that is kept across saved state and sent with every request.
     * onEventReturned ignores bus replies whose identifier differs, so results for other
     * requesters are not added here.
     */
    private int mApiIdentifier;
    private BrowseOptions mBrowseOptions;
    private EndlessRecyclerView mEndlessRecyclerView;
    private LatestEventAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ImageView mCalendarBtn, mFilterBtn;
    /**
     * Set once a reply reports a total of zero. From then on onLoadNextPage fetches pages with the
     * query that has no end date, and onEventReturned does not add the empty header again.
     */
    private boolean mGotEmptyResponse;

    /**
     * The host activity, cast in onAttach. onClick and setFilterState call it without a null
     * check, so it must be set before any tap is handled.
     */
    private BrowseListFragment.OnViewSelectedListener mListener;


    /**
     * Callback for taps on the views of this fragment.
     */
    public interface OnViewSelectedListener {

        /**
         * Called when a user has selected a view on this page.
         *
         * @param stringId       the id of the selected view
         * @param mBrowseOptions the current search criteria
         */
        void onViewSelected(int stringId, BrowseOptions mBrowseOptions);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // On first creation there is no saved state, so the arguments from newInstance are read
        // instead. Both bundles use the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        // Only a saved state holds "identifier". A restored fragment therefore keeps the
        // identifier written by onSaveInstanceState, while a new one gets a fresh random value.
        if (savedInstanceState.containsKey("identifier")) {
            mApiIdentifier = savedInstanceState.getInt("identifier");
        } else {
            mApiIdentifier = new Random().nextInt(1000);
        }
        mBrowseOptions = savedInstanceState.getParcelable("browseOptions");
    }

    @Override
    public void onResume() {
        super.onResume();

        AXSMainActivity.getGlobalAnalyticsProvier().logPageView("browse result page");
        getAXSActivity().setActionBarTitleAndIcon(getString(R.string.event_calendar), -1);
        // onPause removed the listener, so paging is re-armed here: loading is marked unfinished
        // and this fragment becomes the listener again.
        mEndlessRecyclerView.setLoadingFinished(false);
        mEndlessRecyclerView.setListener(this);
        // Registered only while resumed, so bus replies posted while the fragment is paused are
        // not delivered to onEventReturned.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEndlessRecyclerView.setListener(null);
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initFilterBar(view);

        mCalendarBtn = (ImageView) view.findViewById(R.id.browse_calendar_icon);
        mCalendarBtn.setOnClickListener(this);

        // mDisplayDate must be assigned before setDisplayDate writes to it.
        mDisplayDate = (TextView) view.findViewById(R.id.browse_date_text);
        setDisplayDate();

        // Assigned here, before onActivityCreated runs loadEventDataFromPage, which shows this
        // progress bar.
        mProgress = (ProgressBar) view.findViewById(R.id.browse_progress);

        // Creates mEndlessRecyclerView, which onResume, onPause and onEventReturned all use
        // without null checks.
        initRecyclerView(view);
    }

    private void initFilterBar(View view) {

        mFilterBtn = (ImageView) view.findViewById(R.id.browse_filter_btn);
        mFilterBtn.setOnClickListener(this);
        // The button starts selected when the options already have a filter active; setFilterState
        // toggles it on each tap.
        mFilterBtn.setSelected(mBrowseOptions.isFilterActive());

        mLocationText = (TextView) view.findViewById(R.id.browse_location_text);
        mLocationText.setOnClickListener(this);
        mLocationText.setText(LocationUtils.getCity(getAXSActivity(), getAXSActivity().getlocation()));

        // The icons and text labels all use this fragment as click listener, and onClick treats
        // each icon and text pair as one target.
        view.findViewById(R.id.browse_location_icon).setOnClickListener(this);
        view.findViewById(R.id.browse_filter_text).setOnClickListener(this);
    }

    private void setDisplayDate() {
        final String start = mBrowseOptions.getStartDate();
        final String end = mBrowseOptions.getEndDate();
        String today;

        // Outside the filter layout the line shows today's date in the long format and ignores the
        // start and end dates in the options.
        if (!mBrowseOptions.isFilterLayout()) {
            today = DateUtils.format(DateUtils.todaysDate(), getString(R.string.format_MMMM_d_yyyy));
            mDisplayDate.setText(getString(R.string.today_is) + " " + today);

        } else {
            final String formattedStart = DateUtils.format(start, getString(R.string.format_MMM__d_yyyy));
            final String formattedEnd = DateUtils.format(end, getString(R.string.format_MMM__d_yyyy));

            // A single chosen date is compared with today as formatted long-format text. A match
            // shows the "today is" label; any other date is shown alone.
            if (mBrowseOptions.isIsSingleDateSelected()) {
                today = start;
                today = DateUtils.format(today, getString(R.string.format_MMMM_d_yyyy));
                String tod = DateUtils.format(DateUtils.todaysDate(), getString(R.string.format_MMMM_d_yyyy));
                if (today.equals(tod)) {
                    mDisplayDate.setText(getString(R.string.today_is) + " " + tod);
                } else {
                    mDisplayDate.setText(today);
                }
            } else {
                // A range shows both ends in the short month format, joined by " - ".
                mDisplayDate.setText(formattedStart + " - " + formattedEnd);
            }
        }
    }

    private void initRecyclerView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.browse_event_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new LatestEventAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // EndlessRecyclerView wraps the list and calls onLoadNextPage for further pages. The
        // listener is set here as well as in onResume, so paging works from the start.
        mEndlessRecyclerView = new EndlessRecyclerView(mRecyclerView);
        mEndlessRecyclerView.setListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // These are the keys onCreate reads, so a recreated fragment keeps its identifier and its
        // current options, including filter changes made by setFilterState.
        savedInstanceState.putInt("identifier", mApiIdentifier);
        savedInstanceState.putParcelable("browseOptions", mBrowseOptions);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested only once the activity exists, because the request needs
        // getActivity() and the activity's location. A new view starts again from the bounded query.
        mGotEmptyResponse = false;
        loadEventDataFromPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browse_list, container, false);
    }

    @Subscribe
    public void onEventReturned(EventObject event) {

        // Only replies tagged with this fragment's identifier are handled, and the progress bar is
        // hidden as soon as one arrives.
        if (mApiIdentifier == event.identifier && (event != null || mAdapter != null)) {
            mProgress.setVisibility(View.GONE);
            // A total of zero on the first such reply adds the empty header and requests page 1
            // again with the query that has no end date. Later zero totals only keep the flag set.
            if (event.response.meta.total == 0) {
                if (!mGotEmptyResponse) {
                    setEmptyResponseHeader();
                    loadSubsequentEventsFromPage(1);
                }
                mGotEmptyResponse = true;
            }

            // Compares the count held before this page with the server's total. With a total of 45
            // and 20 rows per page, counts of 0, 20 and 40 each add a page; a reply arriving at 45
            // marks loading finished instead.
            if (mAdapter.getItemCount() < event.response.meta.total) {
                mEndlessRecyclerView.setLoadingFinished(false);
                final List<Event> events = event.response.events;
                for (int i = 0; i < events.size(); i++) {
                    mAdapter.addItem(EventUtils.eventToEventLite(getActivity(), events.get(i)));
                }
            } else {
                mEndlessRecyclerView.setLoadingFinished(true);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setEmptyResponseHeader() {
        final String noEventsLoc = getString(R.string.no_events_happening) + " " + mBrowseOptions.getLocation();
        final String formattedStart = DateUtils.format(mBrowseOptions.getStartDate(), getString(R.string.format_MMMM_d_yyyy));
        final String formattedEnd = DateUtils.format(mBrowseOptions.getEndDate(), getString(R.string.format_MMMM_d_yyyy));

        // When start and end fall on the same day and no single date was chosen, one date is
        // shown. A longer range, or a single chosen date, is shown as "start - end" in the long
        // format.
        if (DateUtils.sameDate(mBrowseOptions.getStartDate(), mBrowseOptions.getEndDate()) && !mBrowseOptions.isIsSingleDateSelected()) {
            mAdapter.addEmptyResponseHeader(noEventsLoc, formattedStart);
        } else {
            mAdapter.addEmptyResponseHeader(noEventsLoc, formattedStart + " - " + formattedEnd);
        }
    }

    @Override
    public void onLoadNextPage(int loadingPage) {
        // Once an empty reply has been seen, every later page keeps using the query without an end
        // date.
        if (mGotEmptyResponse) {
            loadSubsequentEventsFromPage(loadingPage);
        } else {
            loadEventDataFromPage(loadingPage);
        }
    }

    private void loadEventDataFromPage(int page) {
        // Shown here and hidden again in onEventReturned when a reply with this identifier
        // arrives.
        mProgress.setVisibility(View.VISIBLE);
        final Intent i = new Intent(getActivity(), AXSApiService.class);
        i.putExtra("api_type", 2);
        // The identifier travels with the request so the reply can be matched in onEventReturned;
        // each page asks for 20 rows.
        i.putExtra("identifier", mApiIdentifier);
        i.putExtra("page", page);
        i.putExtra("rows", 20);
        i.putExtra("location", getAXSActivity().getlocation());
        i.putExtra("cat_id_array", mBrowseOptions.getMinorCatIds());
        // Start and end come from the GMT dates in the options, formatted as UTC timestamps.
        final String tempStart = DateUtils.format(mBrowseOptions.getmGMTStartDate(), getString(R.string.format_yyyy_MM_ddTHH_mm_ss), TIME_ZONE_UTC);
        final String tempEnd = DateUtils.format(mBrowseOptions.getmGMTEndDate(), getString(R.string.format_yyyy_MM_ddTHH_mm_ss), TIME_ZONE_UTC);
        i.putExtra("startDate", tempStart);
        i.putExtra("endDate", tempEnd);
        getActivity().startService(i);
    }

    /**
     * Requests events without an end date, then restores the original dates.
     */
    private void loadSubsequentEventsFromPage(int page) {
        // Both dates are captured before the end date is cleared. They are written back only after
        // loadEventDataFromPage has built and started its intent, so the options keep both dates
        // for later pages and for saved state.
        final String tempStart = DateUtils.format(mBrowseOptions.getmGMTStartDate(), getString(R.string.format_yyyy_MM_ddTHH_mm_ss), TIME_ZONE_UTC);
        final String tempEnd = DateUtils.format(mBrowseOptions.getmGMTEndDate(), getString(R.string.format_yyyy_MM_ddTHH_mm_ss), TIME_ZONE_UTC);
        mBrowseOptions.setEndDate("");
        loadEventDataFromPage(page);
        mBrowseOptions.setDates(tempStart, tempEnd);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.browse_location_icon:
            // Both location views report the icon's id, so the host sees the same id for either
            // tap.
            case R.id.browse_location_text:
                AXSMainActivity.getGlobalAnalyticsProvier().logAction("browse_location_tapped");
                mListener.onViewSelected(R.id.browse_location_icon, mBrowseOptions);
                break;

            case R.id.browse_filter_text:
            // Either filter view toggles the filter instead of calling the host directly.
            case R.id.browse_filter_btn:
                AXSMainActivity.getGlobalAnalyticsProvier().logAction("browse_filter_tapped");
                setFilterState();
                break;

            case R.id.browse_calendar_icon:
                AXSMainActivity.getGlobalAnalyticsProvier().logAction("browse_calendar_tapped");
                mListener.onViewSelected(R.id.browse_calendar_icon, mBrowseOptions);
                break;
        }
    }

    private void setFilterState() {
        AXSMainActivity.getGlobalAnalyticsProvier().logPageView("stacked filter page");
        // The button's selected state flips on every tap, matching the flip of isFilterActive at
        // the end of this method.
        mFilterBtn.setSelected(!mFilterBtn.isSelected());

        // Only turning the filter on opens the filter layout through the host. At that call the
        // options still report the filter as inactive, because the flag is flipped afterwards.
        if (!mBrowseOptions.isFilterActive()) {
            mBrowseOptions.setFilterLayout(true);
            mListener.onViewSelected(R.id.browse_filter_btn, mBrowseOptions);
        }
        mBrowseOptions.setFilterActive(mBrowseOptions.isFilterActive() ? false : true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnViewSelectedListener; otherwise attaching fails
            // with a ClassCastException naming the activity.
            mListener = (BrowseListFragment.OnViewSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnViewSelectedListener");
        }
    }
}
