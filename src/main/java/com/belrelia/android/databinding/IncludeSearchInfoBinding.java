/*
 * Binds the search info section, whose views are added straight into a caller's container rather
 * than under a root of their own. inflate places the layout's contents into the given parent and
 * then binds the parent itself, so getRoot returns that parent. bind runs ten lookups in a fixed
 * order: the categories title and three category labels, the clear button, the scroll container,
 * the history card, the group, the list and the title. It throws on the first one that is missing.
 * Lookups search the whole subtree under the root, so ids elsewhere under the same parent share
 * that search.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

import java.util.Objects;

public final class IncludeSearchInfoBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or whatever view was given to bind. It is stored uncast,
     * so any View type works as the root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView searchInfoCategoriesTitle;

    @NonNull
    public final TextView searchInfoCategoryArt;

    @NonNull
    public final TextView searchInfoCategoryMusic;

    @NonNull
    public final TextView searchInfoCategorySport;

    @NonNull
    public final Button searchInfoClearHistoryBtn;

    /**
     * A NestedScrollView, unlike searchInfoHistoryGroup, which is a ConstraintLayout Group.
     */
    @NonNull
    public final NestedScrollView searchInfoGroup;

    @NonNull
    public final CardView searchInfoHistoryCard;

    /**
     * A ConstraintLayout Group applies visibility changes to the views it references instead of
     * containing them as children.
     */
    @NonNull
    public final Group searchInfoHistoryGroup;

    @NonNull
    public final RecyclerView searchInfoHistoryRecycler;

    @NonNull
    public final TextView searchInfoHistoryTitle;

    private IncludeSearchInfoBinding(@NonNull View rootView,
            @NonNull TextView searchInfoCategoriesTitle, @NonNull TextView searchInfoCategoryArt,
            @NonNull TextView searchInfoCategoryMusic, @NonNull TextView searchInfoCategorySport,
            @NonNull Button searchInfoClearHistoryBtn, @NonNull NestedScrollView searchInfoGroup,
            @NonNull CardView searchInfoHistoryCard, @NonNull Group searchInfoHistoryGroup,
            @NonNull RecyclerView searchInfoHistoryRecycler,
            @NonNull TextView searchInfoHistoryTitle) {
        this.rootView = rootView;
        this.searchInfoCategoriesTitle = searchInfoCategoriesTitle;
        this.searchInfoCategoryArt = searchInfoCategoryArt;
        this.searchInfoCategoryMusic = searchInfoCategoryMusic;
        this.searchInfoCategorySport = searchInfoCategorySport;
        this.searchInfoClearHistoryBtn = searchInfoClearHistoryBtn;
        this.searchInfoGroup = searchInfoGroup;
        this.searchInfoHistoryCard = searchInfoHistoryCard;
        this.searchInfoHistoryGroup = searchInfoHistoryGroup;
        this.searchInfoHistoryRecycler = searchInfoHistoryRecycler;
        this.searchInfoHistoryTitle = searchInfoHistoryTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast with the message "parent" because the layout has no single root to return, so
        // without a parent there is nothing to bind.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the contents to parent, so no separate addView is
        // needed and the returned view is ignored.
        inflater.inflate(R.layout.include_search_info, parent);
        // Binding the parent makes it the root; for example, a FrameLayout passed here is what
        // getRoot later returns.
        return bind(parent);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static IncludeSearchInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error names the first missing view.
        int id;
        // Same labeled-block pattern. With ten lookups in order, a layout missing both
        // searchInfoGroup and searchInfoHistoryCard reports only searchInfoGroup, because it is
        // checked first.
        missingId: {
            id = R.id.searchInfoCategoriesTitle;
            TextView searchInfoCategoriesTitle = rootView.findViewById(id);
            if (searchInfoCategoriesTitle == null) {
                break missingId;
            }

            id = R.id.searchInfoCategoryArt;
            TextView searchInfoCategoryArt = rootView.findViewById(id);
            if (searchInfoCategoryArt == null) {
                break missingId;
            }

            id = R.id.searchInfoCategoryMusic;
            TextView searchInfoCategoryMusic = rootView.findViewById(id);
            if (searchInfoCategoryMusic == null) {
                break missingId;
            }

            id = R.id.searchInfoCategorySport;
            TextView searchInfoCategorySport = rootView.findViewById(id);
            if (searchInfoCategorySport == null) {
                break missingId;
            }

            id = R.id.searchInfoClearHistoryBtn;
            Button searchInfoClearHistoryBtn = rootView.findViewById(id);
            if (searchInfoClearHistoryBtn == null) {
                break missingId;
            }

            id = R.id.searchInfoGroup;
            NestedScrollView searchInfoGroup = rootView.findViewById(id);
            if (searchInfoGroup == null) {
                break missingId;
            }

            id = R.id.searchInfoHistoryCard;
            CardView searchInfoHistoryCard = rootView.findViewById(id);
            if (searchInfoHistoryCard == null) {
                break missingId;
            }

            id = R.id.searchInfoHistoryGroup;
            Group searchInfoHistoryGroup = rootView.findViewById(id);
            if (searchInfoHistoryGroup == null) {
                break missingId;
            }

            id = R.id.searchInfoHistoryRecycler;
            RecyclerView searchInfoHistoryRecycler = rootView.findViewById(id);
            if (searchInfoHistoryRecycler == null) {
                break missingId;
            }

            id = R.id.searchInfoHistoryTitle;
            TextView searchInfoHistoryTitle = rootView.findViewById(id);
            if (searchInfoHistoryTitle == null) {
                break missingId;
            }

            // Reached only after all ten views are found, and rootView is passed without a cast.
            return new IncludeSearchInfoBinding(rootView, searchInfoCategoriesTitle,
                    searchInfoCategoryArt, searchInfoCategoryMusic, searchInfoCategorySport,
                    searchInfoClearHistoryBtn, searchInfoGroup, searchInfoHistoryCard,
                    searchInfoHistoryGroup, searchInfoHistoryRecycler, searchInfoHistoryTitle);
        }
        // Turns the id held at the break into a name such as package:id/searchInfoHistoryTitle for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
