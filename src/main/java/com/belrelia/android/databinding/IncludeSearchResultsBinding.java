/*
 * Binds the search results section, whose contents are added directly into a caller's container.
 * inflate puts the layout into the given parent and binds that parent, so getRoot returns the
 * container. bind finds four views in order: a LinearLayout group, a plain View overlay, a
 * ViewPager2, and a RecyclerViewPagerIndicator from the SDK widgets. It stops at the first absent
 * view with a NullPointerException naming it.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.RecyclerViewPagerIndicator;

import java.util.Objects;

public final class IncludeSearchResultsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout searchResultsGroup;

    /**
     * Typed only as View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View searchResultsGroupFocusOverlay;

    @NonNull
    public final ViewPager2 searchResultsViewPager;

    @NonNull
    public final RecyclerViewPagerIndicator searchResultsViewPagerIndicator;

    private IncludeSearchResultsBinding(@NonNull View rootView,
            @NonNull LinearLayout searchResultsGroup, @NonNull View searchResultsGroupFocusOverlay,
            @NonNull ViewPager2 searchResultsViewPager,
            @NonNull RecyclerViewPagerIndicator searchResultsViewPagerIndicator) {
        this.rootView = rootView;
        this.searchResultsGroup = searchResultsGroup;
        this.searchResultsGroupFocusOverlay = searchResultsGroupFocusOverlay;
        this.searchResultsViewPager = searchResultsViewPager;
        this.searchResultsViewPagerIndicator = searchResultsViewPagerIndicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Required because inflating the contents into nothing would leave no root to bind.
        Objects.requireNonNull(parent, "parent");
        // The attaching form of inflate puts the views into parent at once, so calling this twice
        // on one parent adds the contents twice.
        inflater.inflate(R.layout.include_search_results, parent);
        return bind(parent);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static IncludeSearchResultsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error names the first missing view.
        int id;
        // Any break leaves id at the failed lookup. For example, if only the indicator is missing,
        // the first three lookups succeed and id ends as R.id.searchResultsViewPagerIndicator.
        missingId: {
            id = R.id.searchResultsGroup;
            LinearLayout searchResultsGroup = rootView.findViewById(id);
            if (searchResultsGroup == null) {
                break missingId;
            }

            id = R.id.searchResultsGroupFocusOverlay;
            View searchResultsGroupFocusOverlay = rootView.findViewById(id);
            if (searchResultsGroupFocusOverlay == null) {
                break missingId;
            }

            id = R.id.searchResultsViewPager;
            ViewPager2 searchResultsViewPager = rootView.findViewById(id);
            if (searchResultsViewPager == null) {
                break missingId;
            }

            id = R.id.searchResultsViewPagerIndicator;
            // findViewById's result is cast to the SDK indicator type on assignment, so a view of
            // another class under this id throws ClassCastException.
            RecyclerViewPagerIndicator searchResultsViewPagerIndicator = rootView.findViewById(id);
            if (searchResultsViewPagerIndicator == null) {
                break missingId;
            }

            // The root is passed uncast, so any container type used in inflate or bind is
            // accepted.
            return new IncludeSearchResultsBinding(rootView, searchResultsGroup,
                    searchResultsGroupFocusOverlay, searchResultsViewPager,
                    searchResultsViewPagerIndicator);
        }
        // Converts the identifier left by the break into its package:id/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
