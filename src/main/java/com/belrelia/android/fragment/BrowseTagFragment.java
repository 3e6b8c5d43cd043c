/*
 * Shows rows of minor-category tags for each chosen major category and passes the resulting search
 * criteria to the host activity. onCreate reads the major ids, the BrowseOptions and a category
 * list, taken from saved JSON or from the datastore. onActivityCreated asks AXSApiService for
 * categories when online. A category list posted on the Otto bus makes onCategoriesReturned look
 * up the minor lists and rebuild one BrowseTagLayout per major id; in the filter layout it also
 * restores tag states, which onPause saves. Tag searches and the filter bar's done button both end
 * in onCategorySearched, which hands the options to the host.
 */
package com.belrelia.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Category;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.fragment.models.BrowseOptions;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.util.DateUtils;
import com.belrelia.android.widget.BrowseTagLayout;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fragment implements BrowseTagLayout's int-array callback. The nested interface below is the
 * separate callback it uses toward its host.
 */
public class BrowseTagFragment extends BaseAXSFragment
        implements BrowseTagLayout.OnCategorySearchedListener {

    /**
     * Stores the major ids and options under the keys onCreate reads. No "item" key is set, so a
     * new instance loads its categories from the datastore.
     */
    public static BrowseTagFragment newInstance(
            ArrayList<Integer> categories, BrowseOptions options) {
        final BrowseTagFragment fragment = new BrowseTagFragment();
        final Bundle args = new Bundle();
        args.putIntegerArrayList("cat_id_array", categories);
        args.putParcelable("browseOptions", options);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callback for when a category has been searched.
     */
    public interface OnCategorySearchedListener {
        /**
         * Receives the options after this fragment has filled them in.
         */
        void onCategorySearched(BrowseOptions mBrowseOptions);
    }

    /**
     * Indicates that a view state is being restored.
     */
    private static final int RESTORE = 1;

    /**
     * Indicates that a view state is being saved.
     */
    private static final int SAVE = 2;

    /**
     * Minor categories, one list per major category.
     */
    private List<List<Category>> mCategories;

    /**
     * Called by each BrowseTagLayout with its tag ids and by the done button. Outside the filter
     * layout the ids replace the minor categories and the dates are set to today. In the filter
     * layout the options go to the host unchanged, since the done button has already stored the
     * ids.
     */
    @Override
    public void onCategorySearched(int[] catIdList) {
        if (mListener != null) {

            if (!mBrowseOptions.isFilterLayout()) {
                final Date startDate = DateUtils.todaysDate();
                final Date endDate = DateUtils.todaysDate();

                // The string dates span today, from start of day to end of day, in the timestamp
                // format.
                final String startDateString = DateUtils.format(DateUtils.startOfDay(startDate),  getString(R.string.format_yyyy_MM_ddTHH_mm_ss));
                final String endDateString = DateUtils.format(DateUtils.endOfDay(endDate), getString(R.string.format_yyyy_MM_ddTHH_mm_ss));

                mBrowseOptions.setMinorCatIds(catIdList);
                mBrowseOptions.setStartDate(startDateString);
                mBrowseOptions.setEndDate(endDateString);

                String template = getString(R.string.format_yyyy_MM_ddTHH_mm_ss);
                SimpleDateFormat sdf = new SimpleDateFormat(template);
                // The Calendar is set back to today before the end-of-day step, so each GMT bound
                // is derived from today on its own.
                final Calendar c = Calendar.getInstance();
                c.setTime(DateUtils.todaysDate());
                DateUtils.startOfDay(c);
                final Date gmtStartDate = c.getTime();
                mBrowseOptions.setGMTStartDate(gmtStartDate);

                c.setTime(DateUtils.todaysDate());
                DateUtils.endOfDay(c);
                final Date gmtEndDate = c.getTime();
                mBrowseOptions.setGMTEndDate(gmtEndDate);

                mListener.onCategorySearched(mBrowseOptions);
            } else {
                mListener.onCategorySearched(mBrowseOptions);
            }
        }
    }

    /**
     * All category data.
     */
    private List<Category> mAllCategories;

    /**
     * User's major category choices.
     */
    private ArrayList<Integer> mMajorCatIds;

    /**
     * Search criteria shared with the host. They are changed in place by onCategorySearched and
     * the done button, and saved whole in onSaveInstanceState.
     */
    private BrowseOptions mBrowseOptions;

    /**
     * The container for layout tags.
     */
    private LinearLayout mTagsContainer;

    /**
     * Map of all layouts to their respective major category.
     * BrowseTagLayouts are categories and their tags.
     */
    private Map<Integer, BrowseTagLayout> mCategoryLayouts;

    /**
     * The container for this fragment.
     */
    private OnCategorySearchedListener mListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnCategorySearchedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCategorySearchedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCategories = new ArrayList<>();
        // The TreeMap keeps layouts ordered by major id, which sets the order in which the done
        // button collects tag ids.
        mCategoryLayouts = new TreeMap<>();
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        // Only a saved state holds "item", the category list written as JSON by
        // onSaveInstanceState. Arguments from newInstance lack it, so categories come from the
        // datastore, and a null list is replaced by an empty one.
        if (savedInstanceState.containsKey("item")) {
            mAllCategories = Arrays.asList(getGson().fromJson(savedInstanceState.getString("item"),
                    Category[].class));
        } else {
            mAllCategories = getAXSActivity().getDatastore().getCategories();
           if(mAllCategories == null){
               mAllCategories = new ArrayList<>();
           }
        }
        mMajorCatIds = savedInstanceState.getIntegerArrayList("cat_id_array");
        mBrowseOptions = savedInstanceState.getParcelable("browseOptions");
    }

    /**
     * Load the minor categories for each of the user's major category choices.
     */
    private void loadCategoryData() {

        // One entry is added per major id, in order, with an empty list for unknown ids, so each
        // index here lines up with the same index in mMajorCatIds when createTagLayouts reads it.
        for (int i = 0; i < mMajorCatIds.size(); i++) {
            final int currentChoice = mMajorCatIds.get(i);
            final List<Category> ret = getMinorCategoryList(currentChoice);
            if (ret != null) {
                mCategories.add(ret);
            } else {
                mCategories.add(new ArrayList());
            }
        }
    }

    /**
     * Return the list of minor categories associated with it's major category.
     *
     * @param currentChoice current major category being fetched
     * @return list of minor categories associated with it's major category.
     */
    public List<Category> getMinorCategoryList(int currentChoice) {
        // Scans the full list and returns the minor list of the first category whose id matches.
        // It returns null when nothing matches or no list is loaded.
        if (mAllCategories != null) {
            for (int i = 0; i < mAllCategories.size(); i++) {
                if (mAllCategories.get(i).id == currentChoice) {
                    return mAllCategories.get(i).minor;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The service is asked for categories only when online. Offline, no request is made here,
        // and tags stay unbuilt until a category list is posted on the bus.
        if (getAXSActivity().isOnline()) {
            final Intent i = new Intent(getAXSActivity(), AXSApiService.class);
            i.putExtra("api_type", 16);
            getAXSActivity().startService(i);
        }
    }

    /**
     * Clear all tag layouts before the layout to be drawn again.
     */
    private void clearTagLayouts() {
        if (mCategoryLayouts != null) {
            // Empties each existing layout's child views. The map entries remain until
            // createTagLayouts replaces them under the same major ids.
            for (Map.Entry<Integer, BrowseTagLayout> entry : mCategoryLayouts.entrySet()) {
                entry.getValue().removeAllViews();
            }
        }
    }

    /**
     * Create BrowseTagLayouts and add a listener to each of them.
     */
    private void createTagLayouts() {
        for (int i = 0; i < mMajorCatIds.size(); i++) {
            final int majorCatId = mMajorCatIds.get(i);
            // Each layout gets its major id, the minor list at the same index and the
            // filter-layout flag. It reports searches back to this fragment.
            final BrowseTagLayout tagLayout = new BrowseTagLayout(getActivity(),
                    majorCatId, mCategories.get(i), mBrowseOptions.isFilterLayout());
            tagLayout.setOnCategorySearchedListener(this);
            mTagsContainer.addView(tagLayout);
            mCategoryLayouts.put(majorCatId, tagLayout);
        }
    }

    private void setActionbarTitle() {
        if (mBrowseOptions.isFilterLayout()) {
            getAXSActivity().setActionBarTitleAndIcon(getString(R.string.filter_events_header), R.drawable.ic_filter_off);
        } else {
            // Only the first major id is used, so the list must not be empty outside the filter
            // layout. Ids 1, 2 and 3 select a title; any other id leaves the title unchanged.
            final int majorCatId = mMajorCatIds.get(0);
            switch (majorCatId) {
                case 1:
                    getAXSActivity().setActionBarTitleAndIcon(getString(R.string.browse_arts_and_family), -1);
                    break;
                case 2:
                    getAXSActivity().setActionBarTitleAndIcon(getString(R.string.browse_music), -1);
                    break;
                case 3:
                    getAXSActivity().setActionBarTitleAndIcon(getString(R.string.browse_sports), -1);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AXSMainActivity.getGlobalAnalyticsProvier().logPageView("category filter page");
        // Registered only while resumed, so onCategoriesReturned receives only lists posted while
        // the fragment is in the foreground.
        BusProvider.getInstance().register(this);
        setActionbarTitle();
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        // Tag states are saved only in the filter layout, matching the restore in
        // onCategoriesReturned.
        if (mBrowseOptions.isFilterLayout()) {
            setOrRestoreTagStates(SAVE);
        }
    }

    /**
     * Save or restore the tag states of this layout.
     *
     * @param mask saving or restoring
     */
    private void setOrRestoreTagStates(int mask) {
        // Major ids without a layout are skipped. Each layout's tags are saved or restored in the
        // datastore together with the filter-layout flag, and a mask other than SAVE or RESTORE
        // does nothing.
        for (int increment = 0; increment < mMajorCatIds.size(); increment++) {
            final int majorCatId = mMajorCatIds.get(increment);
            final BrowseTagLayout btl = mCategoryLayouts.get(majorCatId);
            if (btl != null) {
                if (mask == SAVE) {
                    getAXSActivity().getDatastore().saveBrowseTagStates(btl.getAllTags(), mBrowseOptions.isFilterLayout());
                } else if (mask == RESTORE) {
                    getAXSActivity().getDatastore().restoreBrowseTagStates(btl.getAllTags(), mBrowseOptions.isFilterLayout());
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These are the keys onCreate reads. Storing the categories as JSON lets a restored
        // fragment rebuild its list without the datastore.
        savedInstanceState.putIntegerArrayList("cat_id_array", mMajorCatIds);
        savedInstanceState.putString("item", getGson().toJson(mAllCategories));
        savedInstanceState.putBoolean("filterLayout", mBrowseOptions.isFilterLayout());
        savedInstanceState.putParcelable("browseOptions", mBrowseOptions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_browse, container, false);
        // mTagsContainer must be assigned before checkForFilterBar looks inside it for the filter
        // bar.
        mTagsContainer = (LinearLayout) view.findViewById(R.id.browse_category_container);
        checkForFilterBar();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Show or hide the filter layout header.
     */
    private void checkForFilterBar() {
        // Outside the filter layout the bar is hidden and its done button gets no listener, so
        // only the filter layout can reach the done path.
        if (!mBrowseOptions.isFilterLayout()) {
            mTagsContainer.findViewById(R.id.browse_tag_filter_bar).setVisibility(View.GONE);
        } else {
            setFilterbarListener();
        }
    }

    /**
     * Set the listener for the filter done button.
     */
    private void setFilterbarListener() {
        final TextView doneBtn = (TextView) mTagsContainer.findViewById(R.id.browse_tag_filter_bar).findViewById(R.id.browse_tag_done);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<Integer> minorCatList = new ArrayList<>();
                // Collects the tag ids of every layout, in ascending major-id order as the TreeMap
                // keeps them.
                for (Map.Entry<Integer, BrowseTagLayout> tagLayout : mCategoryLayouts.entrySet()) {
                    minorCatList.addAll(tagLayout.getValue().getTagIds());
                }
                final int[] minCatIds = AXSUtils.toIntArray(minorCatList);
                // The ids and the active flag are stored before onCategorySearched, which in the
                // filter layout passes these options to the host unchanged.
                mBrowseOptions.setMinorCatIds(minCatIds);
                mBrowseOptions.setFilterActive(true);
                onCategorySearched(minCatIds);
            }
        });
    }

    @Subscribe
    public void onCategoriesReturned(ArrayList<Category> categoryArray) {
        // Rebuilds the tags from the posted list, which replaces the categories held by the fragment.
        // mCategories is not cleared first, so each repeat delivery appends another round of
        // lists.
        mAllCategories = categoryArray;
        // Order matters here: the minor lists must exist before createTagLayouts indexes them, and
        // old tag views are cleared before new layouts are added.
        loadCategoryData();
        clearTagLayouts();
        createTagLayouts();

        // Restoring runs after the layouts exist, because it works on the tags of the new layouts.
        if (mBrowseOptions.isFilterLayout()) {
            setOrRestoreTagStates(RESTORE);
        }
    }
}
