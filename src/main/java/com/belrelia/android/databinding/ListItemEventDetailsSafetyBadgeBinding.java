/*
 * Binds one safety badge row: a LinearLayout root holding an ImageView and a TextView title.
 * Either inflate overload creates the row, optionally adds it to a parent, and hands it to bind.
 * bind looks up the image and then the title, and casts the root.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemEventDetailsSafetyBadgeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView axsSafetyBadgesItemImage;

    @NonNull
    public final TextView axsSafetyBadgesItemTitle;

    private ListItemEventDetailsSafetyBadgeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView axsSafetyBadgesItemImage,
            @NonNull TextView axsSafetyBadgesItemTitle) {
        this.rootView = rootView;
        this.axsSafetyBadgesItemImage = axsSafetyBadgesItemImage;
        this.axsSafetyBadgesItemTitle = axsSafetyBadgesItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemEventDetailsSafetyBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the row is detached, so a list adapter or other caller has to add
        // getRoot() where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemEventDetailsSafetyBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false builds layout params suited to that parent, and the
        // branch below decides whether to add the row.
        View root = inflater.inflate(R.layout.list_item_event_details_safety_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static ListItemEventDetailsSafetyBadgeBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the error names the first missing view.
        int id;
        // Labeled block: each failed lookup breaks to the throw with id still set. If both views
        // are missing, the image is reported because it is checked first.
        missingId: {
            id = R.id.axsSafetyBadgesItemImage;
            ImageView axsSafetyBadgesItemImage = rootView.findViewById(id);
            if (axsSafetyBadgesItemImage == null) {
                break missingId;
            }

            id = R.id.axsSafetyBadgesItemTitle;
            TextView axsSafetyBadgesItemTitle = rootView.findViewById(id);
            if (axsSafetyBadgesItemTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, even after
            // both lookups succeed.
            return new ListItemEventDetailsSafetyBadgeBinding((LinearLayout) rootView,
                    axsSafetyBadgesItemImage, axsSafetyBadgesItemTitle);
        }
        // Converts the id left at the break into a name of the form package:id/entry for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
