/*
 * Holds typed, final references to the views of the fragment_search_filters layout, so callers do
 * not repeat view lookups. An instance can only be obtained through inflate or bind. inflate
 * builds the view tree and hands its root to bind. bind finds each required view by ID, stops and
 * throws at the first one that is absent, and otherwise passes all of them to the private
 * constructor. The root must itself be a LinearLayout, since bind casts it, and every field is
 * final and set exactly once.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.DoubleTextLayout;
import com.belrelia.sdk.ui.base.utils.widgets.ExtCheckBox;

/**
 * The ViewBinding contract is met by getRoot returning the layout's top LinearLayout. The child
 * views are public fields so fragment code can read them directly.
 */
public final class FragmentSearchFiltersBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot, which keeps its declared type LinearLayout
     * for callers.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each date option has a LinearLayout and a RadioButton field sharing a name stem. bind looks
     * up each one independently, so both IDs must exist in the layout.
     */
    @NonNull
    public final LinearLayout searchFilterAllDates;

    @NonNull
    public final RadioButton searchFilterAllDatesRadio;

    /**
     * Declared as ExtCheckBox rather than CheckBox. The view carrying this ID must be of that
     * type, or the assignment from findViewById in bind throws a ClassCastException.
     */
    @NonNull
    public final ExtCheckBox searchFilterCategoryAll;

    @NonNull
    public final CheckBox searchFilterCategoryArts;

    @NonNull
    public final CheckBox searchFilterCategoryMusic;

    @NonNull
    public final CheckBox searchFilterCategorySports;

    @NonNull
    public final LinearLayout searchFilterSelectDates;

    @NonNull
    public final RadioButton searchFilterSelectDatesRadio;

    @NonNull
    public final LinearLayout searchFilterThisWeek;

    @NonNull
    public final RadioButton searchFilterThisWeekRadio;

    @NonNull
    public final LinearLayout searchFilterThisWeekend;

    @NonNull
    public final RadioButton searchFilterThisWeekendRadio;

    @NonNull
    public final LinearLayout searchFilterToday;

    @NonNull
    public final RadioButton searchFilterTodayRadio;

    /**
     * Required like every other field, so removing this button from the layout makes bind throw.
     */
    @NonNull
    public final Button searchFiltersApplyBtn;

    /**
     * One DoubleTextLayout label exists for each date option except all dates. These four labels
     * are the last lookups in bind.
     */
    @NonNull
    public final DoubleTextLayout searchFiltersSelectDatesLabel;

    @NonNull
    public final DoubleTextLayout searchFiltersThisWeekLabel;

    @NonNull
    public final DoubleTextLayout searchFiltersThisWeekendLabel;

    @NonNull
    public final DoubleTextLayout searchFiltersTodayLabel;

    /**
     * Private, so every instance comes from bind, which has already rejected null for each
     * argument. The constructor itself only stores the references and does no checks.
     */
    private FragmentSearchFiltersBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout searchFilterAllDates, @NonNull RadioButton searchFilterAllDatesRadio,
            @NonNull ExtCheckBox searchFilterCategoryAll, @NonNull CheckBox searchFilterCategoryArts,
            @NonNull CheckBox searchFilterCategoryMusic, @NonNull CheckBox searchFilterCategorySports,
            @NonNull LinearLayout searchFilterSelectDates, @NonNull RadioButton searchFilterSelectDatesRadio,
            @NonNull LinearLayout searchFilterThisWeek, @NonNull RadioButton searchFilterThisWeekRadio,
            @NonNull LinearLayout searchFilterThisWeekend,
            @NonNull RadioButton searchFilterThisWeekendRadio, @NonNull LinearLayout searchFilterToday,
            @NonNull RadioButton searchFilterTodayRadio, @NonNull Button searchFiltersApplyBtn,
            @NonNull DoubleTextLayout searchFiltersSelectDatesLabel,
            @NonNull DoubleTextLayout searchFiltersThisWeekLabel,
            @NonNull DoubleTextLayout searchFiltersThisWeekendLabel,
            @NonNull DoubleTextLayout searchFiltersTodayLabel) {
        this.rootView = rootView;
        this.searchFilterAllDates = searchFilterAllDates;
        this.searchFilterAllDatesRadio = searchFilterAllDatesRadio;
        this.searchFilterCategoryAll = searchFilterCategoryAll;
        this.searchFilterCategoryArts = searchFilterCategoryArts;
        this.searchFilterCategoryMusic = searchFilterCategoryMusic;
        this.searchFilterCategorySports = searchFilterCategorySports;
        this.searchFilterSelectDates = searchFilterSelectDates;
        this.searchFilterSelectDatesRadio = searchFilterSelectDatesRadio;
        this.searchFilterThisWeek = searchFilterThisWeek;
        this.searchFilterThisWeekRadio = searchFilterThisWeekRadio;
        this.searchFilterThisWeekend = searchFilterThisWeekend;
        this.searchFilterThisWeekendRadio = searchFilterThisWeekendRadio;
        this.searchFilterToday = searchFilterToday;
        this.searchFilterTodayRadio = searchFilterTodayRadio;
        this.searchFiltersApplyBtn = searchFiltersApplyBtn;
        this.searchFiltersSelectDatesLabel = searchFiltersSelectDatesLabel;
        this.searchFiltersThisWeekLabel = searchFiltersThisWeekLabel;
        this.searchFiltersThisWeekendLabel = searchFiltersThisWeekendLabel;
        this.searchFiltersTodayLabel = searchFiltersTodayLabel;
    }

    /**
     * Returns the same view that was passed to bind, typed as LinearLayout instead of View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
     * The caller must add the returned root to a hierarchy itself.
     */
    @NonNull
    public static FragmentSearchFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given. The inflater then uses parent to
        // build layout params but returns the inflated root, not the parent, and that root is what
        // bind needs.
        View root = inflater.inflate(R.layout.fragment_search_filters, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment. If a view is missing, the exception is thrown after root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view tree holding the required IDs, not only one from inflate. findViewById
     * searches rootView and all its descendants, so the IDs may sit at any depth.
     */
    @NonNull
    public static FragmentSearchFiltersBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        // Each failed lookup leaves this labeled block with a single break and goes to the error
        // path. The block ends in a return, so control reaches the code after it only through a
        // break.
        missingId: {
            id = R.id.searchFilterAllDates;
            // Lookups run in field order and stop at the first null. Only the first missing view
            // is reported, and later IDs are never checked.
            LinearLayout searchFilterAllDates = rootView.findViewById(id);
            if (searchFilterAllDates == null) {
                break missingId;
            }

            id = R.id.searchFilterAllDatesRadio;
            RadioButton searchFilterAllDatesRadio = rootView.findViewById(id);
            if (searchFilterAllDatesRadio == null) {
                break missingId;
            }

            id = R.id.searchFilterCategoryAll;
            ExtCheckBox searchFilterCategoryAll = rootView.findViewById(id);
            if (searchFilterCategoryAll == null) {
                break missingId;
            }

            // Example: if only this view were missing, the three lookups above succeed, id is left
            // as R.id.searchFilterCategoryArts, and the thrown message names that ID.
            id = R.id.searchFilterCategoryArts;
            CheckBox searchFilterCategoryArts = rootView.findViewById(id);
            if (searchFilterCategoryArts == null) {
                break missingId;
            }

            id = R.id.searchFilterCategoryMusic;
            CheckBox searchFilterCategoryMusic = rootView.findViewById(id);
            if (searchFilterCategoryMusic == null) {
                break missingId;
            }

            id = R.id.searchFilterCategorySports;
            CheckBox searchFilterCategorySports = rootView.findViewById(id);
            if (searchFilterCategorySports == null) {
                break missingId;
            }

            id = R.id.searchFilterSelectDates;
            LinearLayout searchFilterSelectDates = rootView.findViewById(id);
            if (searchFilterSelectDates == null) {
                break missingId;
            }

            id = R.id.searchFilterSelectDatesRadio;
            RadioButton searchFilterSelectDatesRadio = rootView.findViewById(id);
            if (searchFilterSelectDatesRadio == null) {
                break missingId;
            }

            id = R.id.searchFilterThisWeek;
            LinearLayout searchFilterThisWeek = rootView.findViewById(id);
            if (searchFilterThisWeek == null) {
                break missingId;
            }

            id = R.id.searchFilterThisWeekRadio;
            RadioButton searchFilterThisWeekRadio = rootView.findViewById(id);
            if (searchFilterThisWeekRadio == null) {
                break missingId;
            }

            id = R.id.searchFilterThisWeekend;
            LinearLayout searchFilterThisWeekend = rootView.findViewById(id);
            if (searchFilterThisWeekend == null) {
                break missingId;
            }

            id = R.id.searchFilterThisWeekendRadio;
            RadioButton searchFilterThisWeekendRadio = rootView.findViewById(id);
            if (searchFilterThisWeekendRadio == null) {
                break missingId;
            }

            id = R.id.searchFilterToday;
            LinearLayout searchFilterToday = rootView.findViewById(id);
            if (searchFilterToday == null) {
                break missingId;
            }

            id = R.id.searchFilterTodayRadio;
            RadioButton searchFilterTodayRadio = rootView.findViewById(id);
            if (searchFilterTodayRadio == null) {
                break missingId;
            }

            id = R.id.searchFiltersApplyBtn;
            Button searchFiltersApplyBtn = rootView.findViewById(id);
            if (searchFiltersApplyBtn == null) {
                break missingId;
            }

            id = R.id.searchFiltersSelectDatesLabel;
            DoubleTextLayout searchFiltersSelectDatesLabel = rootView.findViewById(id);
            if (searchFiltersSelectDatesLabel == null) {
                break missingId;
            }

            id = R.id.searchFiltersThisWeekLabel;
            DoubleTextLayout searchFiltersThisWeekLabel = rootView.findViewById(id);
            if (searchFiltersThisWeekLabel == null) {
                break missingId;
            }

            id = R.id.searchFiltersThisWeekendLabel;
            DoubleTextLayout searchFiltersThisWeekendLabel = rootView.findViewById(id);
            if (searchFiltersThisWeekendLabel == null) {
                break missingId;
            }

            id = R.id.searchFiltersTodayLabel;
            DoubleTextLayout searchFiltersTodayLabel = rootView.findViewById(id);
            if (searchFiltersTodayLabel == null) {
                break missingId;
            }

            // All 19 lookups have succeeded at this point. The cast requires rootView itself to be
            // a LinearLayout; any other type throws a ClassCastException instead of the
            // missing-view error.
            return new FragmentSearchFiltersBinding((LinearLayout) rootView, searchFilterAllDates,
                    searchFilterAllDatesRadio, searchFilterCategoryAll, searchFilterCategoryArts,
                    searchFilterCategoryMusic, searchFilterCategorySports, searchFilterSelectDates,
                    searchFilterSelectDatesRadio, searchFilterThisWeek, searchFilterThisWeekRadio,
                    searchFilterThisWeekend, searchFilterThisWeekendRadio, searchFilterToday,
                    searchFilterTodayRadio, searchFiltersApplyBtn, searchFiltersSelectDatesLabel,
                    searchFiltersThisWeekLabel, searchFiltersThisWeekendLabel,
                    searchFiltersTodayLabel);
        }
        // id still holds the ID whose lookup returned null. getResourceName turns it into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing is returned on this path, so a caller never receives a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
