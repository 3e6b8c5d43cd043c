/*
 * Binds a page layout made of a FrameLayout root holding a RecyclerView that lists badge items.
 * The inflate overloads create the page, optionally add it to a parent, and pass it to bind. bind
 * finds the list and casts the root.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemEventDetailsSafetyBadgesPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView axsSafetyBadgesPageItemList;

    private ListItemEventDetailsSafetyBadgesPageBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView axsSafetyBadgesPageItemList) {
        this.rootView = rootView;
        this.axsSafetyBadgesPageItemList = axsSafetyBadgesPageItemList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemEventDetailsSafetyBadgesPageBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the page is detached until the caller adds getRoot()
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemEventDetailsSafetyBadgesPageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false even when attachToParent is true; the explicit add below follows, using
        // layout params built for parent.
        View root = inflater.inflate(R.layout.list_item_event_details_safety_badges_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemEventDetailsSafetyBadgesPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the throw below can name this list if it is absent.
            id = R.id.axsSafetyBadgesPageItemList;
            RecyclerView axsSafetyBadgesPageItemList = rootView.findViewById(id);
            if (axsSafetyBadgesPageItemList == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ListItemEventDetailsSafetyBadgesPageBinding((FrameLayout) rootView,
                    axsSafetyBadgesPageItemList);
        }
        // Reached only when the list is missing; its resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
