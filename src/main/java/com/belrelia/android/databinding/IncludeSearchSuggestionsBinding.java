/*
 * Binds the search suggestions section: a FrameLayout container, the suggestions RecyclerView, a
 * LinearLayout shown for no results, and a ProgressBar. inflate adds the layout's contents
 * directly into the caller's parent and binds that parent, so getRoot returns the parent, not a
 * view from this layout. bind checks the four views in the order listed. The first one not found
 * ends the lookup with a NullPointerException that names its resource.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

import java.util.Objects;

public final class IncludeSearchSuggestionsBinding implements ViewBinding {
    /**
     * Either the parent given to inflate or the view given to bind; no cast is applied.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout searchSuggestionsGroup;

    @NonNull
    public final RecyclerView searchSuggestionsList;

    @NonNull
    public final LinearLayout searchSuggestionsNoResults;

    @NonNull
    public final ProgressBar searchSuggestionsProgress;

    private IncludeSearchSuggestionsBinding(@NonNull View rootView,
            @NonNull FrameLayout searchSuggestionsGroup,
            @NonNull RecyclerView searchSuggestionsList,
            @NonNull LinearLayout searchSuggestionsNoResults,
            @NonNull ProgressBar searchSuggestionsProgress) {
        this.rootView = rootView;
        this.searchSuggestionsGroup = searchSuggestionsGroup;
        this.searchSuggestionsList = searchSuggestionsList;
        this.searchSuggestionsNoResults = searchSuggestionsNoResults;
        this.searchSuggestionsProgress = searchSuggestionsProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSearchSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected up front with the message "parent", since the contents need a
        // container to live in and to serve as root.
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated contents to parent in one step; the inflater's return value is not
        // needed because the parent is bound next.
        inflater.inflate(R.layout.include_search_suggestions, parent);
        // Lookups run from the parent, so they search everything under it, not only this layout's
        // views.
        return bind(parent);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static IncludeSearchSuggestionsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error names the first missing view.
        int id;
        // Labeled block: a missing view breaks out with id still set. For example, if the list and
        // progress bar are both missing, the list is reported because it is looked up second and
        // the progress bar fourth.
        missingId: {
            id = R.id.searchSuggestionsGroup;
            FrameLayout searchSuggestionsGroup = rootView.findViewById(id);
            if (searchSuggestionsGroup == null) {
                break missingId;
            }

            id = R.id.searchSuggestionsList;
            RecyclerView searchSuggestionsList = rootView.findViewById(id);
            if (searchSuggestionsList == null) {
                break missingId;
            }

            id = R.id.searchSuggestionsNoResults;
            LinearLayout searchSuggestionsNoResults = rootView.findViewById(id);
            if (searchSuggestionsNoResults == null) {
                break missingId;
            }

            id = R.id.searchSuggestionsProgress;
            ProgressBar searchSuggestionsProgress = rootView.findViewById(id);
            if (searchSuggestionsProgress == null) {
                break missingId;
            }

            // Runs only when all four lookups succeed.
            return new IncludeSearchSuggestionsBinding(rootView, searchSuggestionsGroup,
                    searchSuggestionsList, searchSuggestionsNoResults, searchSuggestionsProgress);
        }
        // Builds the message from the resource name of whichever id was being looked up at the
        // break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
