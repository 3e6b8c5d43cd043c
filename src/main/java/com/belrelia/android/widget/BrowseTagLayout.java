/*
 * Builds a panel of checkable tag views for one major category, lets the user pick tags singly or
 * all at once through a switch, and reports the chosen tag ids to a listener. The four-argument
 * constructor inflates the layout, colours and titles it, and builds tags from the category list,
 * keyed by category id in a sorted map. A tag click flips one tag and then brings the switch in
 * line with the tags, while a switch change pushes one state onto every tag; a shared flag keeps
 * the two paths from undoing each other. The go button logs an analytics event and passes the
 * checked ids, or every id when none is checked, to the listener.
 */
package com.belrelia.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.models.Category;
import com.belrelia.android.util.AXSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

import org.apmem.tools.layouts.FlowLayout;

public class BrowseTagLayout extends LinearLayout implements View.OnClickListener,
                                                             CompoundButton.OnCheckedChangeListener {
    /**
     * Selection modes for selectedMinorIdsToArray(int): NO_SELECTED_TAGS yields every tag id and
     * is used when nothing is checked, while ALL_SELECTED_TAGS yields only the checked ids.
     */
    private static final int NO_SELECTED_TAGS = 1;
    private static final int ALL_SELECTED_TAGS = 2;

    // Set when a tag click updates the switch, so the switch listener does not toggle all tags
    private Boolean handleSwitchState = false;
    private OnCategorySearchedListener mOnCategorySearchedListener;
    private int mMajorId;
    private boolean mIsFilterLayout;
    private List<Category> mCategories;
    /**
     * Maps each category id to its tag view. Because it is a TreeMap, every walk over it, and so
     * every id list or array built from it, runs in ascending id order. The views' own ids are
     * list indices, not these keys.
     */
    private Map<Integer, CheckedTextView> mTags;
    private String title;
    /**
     * Set only by getColor for major ids 1 to 3. checkForFilterLayout reads it for the switch
     * text, so setColor must run first.
     */
    private int color;

    private TextView mTitle;
    private TextView mGo;
    private Switch mSwitch;
    private View mDividerThin;
    private View mDividerThick;
    private View mDividerVert;
    private FlowLayout mTagsContainer;

    /**
     * The steps run in this order because each relies on the one before: views must exist before
     * colouring, mTags must exist before createTags fills it, and the color field must be set
     * before checkForFilterLayout reads it.
     */
    public BrowseTagLayout(Context context, int majorCatId, List<Category> categories, boolean isFilterLayout) {
        super(context);
        injectViews(context);
        this.mMajorId = majorCatId;
        this.mCategories = categories;
        this.mIsFilterLayout = isFilterLayout;
        this.mTags = new TreeMap<Integer, CheckedTextView>();

        setColor();
        setTitle();
        createTags();
        checkForFilterLayout();
    }

    /**
     * Only inflates the views. mTags and mCategories stay null, so the tag methods and the switch
     * and tag handlers need the four-argument constructor.
     */
    public BrowseTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectViews(context);
    }

    public BrowseTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectViews(context);
    }

    public int getCategoryId() {
        return mMajorId;
    }

    public void setOnCategorySearchedListener(OnCategorySearchedListener listener){
        mOnCategorySearchedListener = listener;
    }

    public List<Integer> getTagIds() {
        List<Integer> tagsIdList = new ArrayList<>();

        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            if(entry.getValue().isChecked()) {
                tagsIdList.add(entry.getKey());
            }
        }

        return tagsIdList;
    }

    public List<CheckedTextView> getTagsAsList() {
        ArrayList<CheckedTextView> tagsList = new ArrayList<>();

        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            tagsList.add(entry.getValue());
        }

        return tagsList;
    }

    /**
     * Returns a new map holding only the checked tags, so callers can change it without touching
     * mTags; getAllTags instead hands out mTags itself.
     */
    public Map<Integer, CheckedTextView> getTags() {
        Map<Integer, CheckedTextView> selectedTags = new TreeMap<>();

        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            if(entry.getValue().isChecked()) {
                selectedTags.put(entry.getKey(), entry.getValue());
            }
        }

        return selectedTags;
    }

    public Map<Integer, CheckedTextView> getAllTags() {
        return mTags;
    }

    public boolean noTagsSelected() {
        return getTags().size() == 0;
    }

    @Override
    public void onClick(View view) {
        // One listener serves the switch, the go button and every tag. Any other id is treated as
        // a tag's index id.
        switch (view.getId()) {
            case R.id.browse_switch:
                // Re-applies the switch's current state, which changes nothing and so raises no
                // checked-change callback. The tags are then set to match the switch.
                mSwitch.setChecked(mSwitch.isChecked());
                toggleTags(mSwitch.isChecked());
                break;
            case R.id.browse_go:
                if (mOnCategorySearchedListener != null) {
                    // Logs the category title, which is null for an unknown major id, and the
                    // checked ids, which form an empty array when nothing is checked.
                    AXSMainActivity.getGlobalAnalyticsProvier().logAction("browse_events", new HashMap<String, Object>() {{
                        put("browse_category", getTitle());
                        put("browse_sub_genres", selectedMinorIdsToArray(ALL_SELECTED_TAGS));
                        put("source", "hamburger menu");
                    }});
                    // An empty choice means the whole category: with ids 3, 5 and 7 and nothing
                    // checked the listener gets [3, 5, 7], while with 5 and 7 checked it gets [5,
                    // 7].
                    if(noTagsSelected()) {
                        mOnCategorySearchedListener.onCategorySearched(selectedMinorIdsToArray(NO_SELECTED_TAGS));
                    } else {
                        mOnCategorySearchedListener.onCategorySearched(selectedMinorIdsToArray(ALL_SELECTED_TAGS));
                    }
                }
                break;
            default:
                // Throws NoSuchElementException if no tag in mTags has this view id.
                CheckedTextView ctv = findTagById(view.getId());
                ctv.setChecked(!ctv.isChecked());
                // The flag brackets the sync so a switch change made by handleSwitchState() does
                // not re-toggle every tag. It is cleared here as well because no callback fires
                // when the switch already holds the new state.
                handleSwitchState = true;
                handleSwitchState();
                handleSwitchState = false;
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The flag is cleared by the checked-change callback raised by handleSwitchState(), or by
        // onClick when no callback is raised. When it is set, the callback leaves the tags alone so a single tag
        // click is not turned into select-all or clear-all.
        if(handleSwitchState){
            handleSwitchState = false;
        } else {
            toggleTags(mSwitch.isChecked());
        }
    }

    /**
     * Attaches the inflated layout to this view, binds its children, and registers this object for
     * go clicks and for switch clicks and checked changes.
     */
    private void injectViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_browse_tag, this);
        mTitle = (TextView) findViewById(R.id.browse_category);
        mGo = (TextView) findViewById(R.id.browse_go);
        mGo.setOnClickListener(this);
        mSwitch = (Switch) findViewById(R.id.browse_switch);
        mSwitch.setOnClickListener(this);
        mSwitch.setOnCheckedChangeListener(this);
        mDividerThin = findViewById(R.id.browse_divider_thin);
        mDividerThick = findViewById(R.id.browse_divider_thick);
        mDividerVert = findViewById(R.id.browse_vertical_divider);
        mTagsContainer = (FlowLayout) findViewById(R.id.browse_tags_container);
    }

    private void setColor() {
        int color = getColor();

        mDividerVert.setBackgroundColor(color);
        mDividerThick.setBackgroundColor(color);
        mDividerThin.setBackgroundColor(color);
        mTitle.setTextColor(color);
    }

    /**
     * For ids 1 to 3 this also stores the colour in the color field. Any other id returns white
     * without storing it.
     */
    private int getColor() {
        switch (mMajorId) {
            case 1:
                color = getResources().getColor(R.color.axs_brand_four);
                return color;
            case 2:
                color = getResources().getColor(R.color.axs_brand_three);
                return color;
            case 3:
                color = getResources().getColor(R.color.axs_brand_one);
                return color;
            default:
                return Color.WHITE;
        }
    }

    private void setTitle() {
        mTitle.setText(getTitle());
    }

    /**
     * The filter form uses the shorter strings. Ids outside 1 to 3 give null, which setTitle shows
     * as empty text.
     */
    private String getTitle() {
        Resources resources = getResources();
        switch (mMajorId) {
            case 1:
                return mIsFilterLayout? resources.getString(R.string.artfamily_item) :
                        resources.getString(R.string.artfamily_header);
            case 2:
                return mIsFilterLayout? resources.getString(R.string.music_header) :
                        resources.getString(R.string.all_music_header);

            case 3:
                return mIsFilterLayout? resources.getString(R.string.sports_header) :
                        resources.getString(R.string.all_sports_header);
            default:
                return null;
        }
    }

    /**
     * In filter mode the go button and the vertical divider are hidden, and the switch gets a
     * label in the category colour.
     */
    private void checkForFilterLayout() {
        if(mIsFilterLayout) {
            mDividerVert.setVisibility(View.GONE);
            mSwitch.setText(getResources().getString(R.string.all));
            mSwitch.setTextColor(color);
            mGo.setVisibility(View.GONE);
        }
    }

    /**
     * Each tag's view id is its index in mCategories, which findTagById uses to map a click back
     * to the view, while mTags is keyed by category id. A repeated category id keeps only the
     * later view in mTags, though both views stay in the container.
     */
    private void createTags() {
        for (int i = 0; i < mCategories.size(); i++) {
            CheckedTextView tag = (CheckedTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.browse_tag, mTagsContainer, false);

            tag.setId(i);
            tag.setOnClickListener(this);
            tag.setText(mCategories.get(i).label);
            mTagsContainer.addView(tag);
            mTags.put(mCategories.get(i).id, tag);
        }
        setDrawablesForTags();
    }

    private void setDrawablesForTags() {
        // Stays 0 for ids outside 1 to 3, and a background resource of 0 removes the tags'
        // background.
        int selector = 0;
        switch (mMajorId) {
            case 1:
                selector = R.drawable.selector_tag_arts;
                break;
            case 2:
                selector = R.drawable.selector_tag_music;
                break;
            case 3:
                selector = R.drawable.selector_tag_sports;
                break;
        }

        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            entry.getValue().setBackgroundResource(selector);
        }
    }

    private CheckedTextView findTagById(int id) {
        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            if(entry.getValue().getId() == id) {
                return entry.getValue();
            }
        }

        throw new NoSuchElementException("The tag was not found in mTags");
    }

    /**
     * NO_SELECTED_TAGS returns every id; any other mode returns only the checked ids. Both come
     * out in ascending id order.
     */
    private int[] selectedMinorIdsToArray(int selection) {
        if(selection == NO_SELECTED_TAGS) {
            return selectedMinorIdsToArray();
        } else {
            ArrayList<Integer> tagsList = new ArrayList<>();

            for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
                if(entry.getValue().isChecked()) {
                    tagsList.add(entry.getKey());
                }
            }

            return AXSUtils.toIntArray(tagsList);
        }
    }

    private int[] selectedMinorIdsToArray() {
        ArrayList<Integer> allTags = new ArrayList<>();

        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            allTags.add(entry.getKey());
        }
        return AXSUtils.toIntArray(allTags);
    }

    /**
     * Sets every tag to one state. The tags carry only a click listener, so setChecked on them
     * raises no switch callback and needs no flag.
     */
    private void toggleTags(boolean isChecked) {

        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            entry.getValue().setChecked(isChecked);
        }
    }

    /**
     * Checks the switch only when every tag is checked and unchecks it as soon as one is not, so
     * with tags 3 and 5 checked and 7 unchecked the switch turns off. With no tags at all, the
     * first loop finds nothing unchecked and the switch turns on.
     */
    private void handleSwitchState() {
        Boolean canEnableSwitch = true;
        Boolean canDiableSwitch = false;

        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            if(!entry.getValue().isChecked()) {
                canEnableSwitch = false;
                break;
            }
        }

        if(canEnableSwitch) {
            mSwitch.setChecked(true);
        }

        for (Map.Entry<Integer, CheckedTextView> entry : mTags.entrySet()) {
            if(!entry.getValue().isChecked()) {
                canDiableSwitch = true;
                break;
            }
        }

        if(canDiableSwitch) {
            mSwitch.setChecked(false);
        }
    }

    /**
     * Receives the ids sent by the go button, in ascending order.
     */
    public interface OnCategorySearchedListener{
        void onCategorySearched(int[] tagIds);
    }
}
