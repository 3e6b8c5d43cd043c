/*
 * Wraps the header layout, a LinearLayout holding one Button and two TextViews, as typed fields so
 * callers don't need their own lookups. Either inflate overload creates the layout and passes the
 * new view to bind. bind looks up the three children and throws if any is absent. A view inflated
 * elsewhere can go straight to bind. After the one-argument inflate, the root has no parent until
 * the caller adds getRoot() to a hierarchy.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class IncludeHomeGlobalHeaderBinding implements ViewBinding {
    /**
     * Same view that was given to bind, which casts it, so only a LinearLayout root is accepted.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button homeGlobalHeaderActionBtn;

    @NonNull
    public final TextView homeGlobalHeaderDescription;

    @NonNull
    public final TextView homeGlobalHeaderTitle;

    private IncludeHomeGlobalHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull Button homeGlobalHeaderActionBtn, @NonNull TextView homeGlobalHeaderDescription,
            @NonNull TextView homeGlobalHeaderTitle) {
        this.rootView = rootView;
        this.homeGlobalHeaderActionBtn = homeGlobalHeaderActionBtn;
        this.homeGlobalHeaderDescription = homeGlobalHeaderDescription;
        this.homeGlobalHeaderTitle = homeGlobalHeaderTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static IncludeHomeGlobalHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error names the first missing view.
        int id;
        // Labeled block: every failed lookup breaks out to the throw below with id still holding
        // that view's identifier, and the return inside runs only when all three are found.
        missingId: {
            id = R.id.homeGlobalHeaderActionBtn;
            Button homeGlobalHeaderActionBtn = rootView.findViewById(id);
            if (homeGlobalHeaderActionBtn == null) {
                break missingId;
            }

            id = R.id.homeGlobalHeaderDescription;
            TextView homeGlobalHeaderDescription = rootView.findViewById(id);
            if (homeGlobalHeaderDescription == null) {
                break missingId;
            }

            id = R.id.homeGlobalHeaderTitle;
            TextView homeGlobalHeaderTitle = rootView.findViewById(id);
            if (homeGlobalHeaderTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, even when all
            // three children exist.
            return new IncludeHomeGlobalHeaderBinding((LinearLayout) rootView,
                    homeGlobalHeaderActionBtn, homeGlobalHeaderDescription, homeGlobalHeaderTitle);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static IncludeHomeGlobalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout's root layout attributes are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeHomeGlobalHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for that parent's
        // type, while the branch below decides whether to add the view.
        View view = inflater.inflate(R.layout.include_home_global_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
