/*
 * Binds the fragment_venue_details layout, whose root is a FrameLayout, to typed fields, including
 * two nested bindings for included layouts. inflate creates the view tree and passes its root to
 * bind. bind looks up each view in declaration order and stops at the first missing one with a
 * NullPointerException naming its ID. For the loader and the venue policy, it finds the included
 * root as a plain View and passes it to that layout's own bind, then stores the nested binding. On
 * success every field is filled and final.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentVenueDetailsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView venueDetailsAddress;

    @NonNull
    public final MaterialButton venueDetailsDirectionsBtn;

    /**
     * The view with this ID must be a NestedScrollView, or the assignment in bind throws a
     * ClassCastException.
     */
    @NonNull
    public final NestedScrollView venueDetailsGroup;

    @NonNull
    public final ImageView venueDetailsImageView;

    /**
     * This field is a nested binding over an included layout, not a view. bind builds it from the
     * view whose ID is venueDetailsLoader.
     */
    @NonNull
    public final TemplateSimpleLoadableScreenBinding venueDetailsLoader;

    @NonNull
    public final MaterialButton venueDetailsPhoneBtn;

    @NonNull
    public final TextView venueDetailsStreet;

    @NonNull
    public final RecyclerView venueDetailsUpcomingEventsList;

    @NonNull
    public final LinearLayout venueDetailsUpcomingEventsListHeader;

    /**
     * A second nested binding, built from the view with ID venueDetailsVenuePolicy. It is a
     * separate object from the FrameLayout field below that shares its name stem.
     */
    @NonNull
    public final IncludeVenuePolicyLinkBinding venueDetailsVenuePolicy;

    @NonNull
    public final FrameLayout venueDetailsVenuePolicyGroup;

    /**
     * Private, so instances come only from bind, which passes in the nested bindings already
     * built.
     */
    private FragmentVenueDetailsBinding(@NonNull FrameLayout rootView,
            @NonNull TextView venueDetailsAddress, @NonNull MaterialButton venueDetailsDirectionsBtn,
            @NonNull NestedScrollView venueDetailsGroup, @NonNull ImageView venueDetailsImageView,
            @NonNull TemplateSimpleLoadableScreenBinding venueDetailsLoader,
            @NonNull MaterialButton venueDetailsPhoneBtn, @NonNull TextView venueDetailsStreet,
            @NonNull RecyclerView venueDetailsUpcomingEventsList,
            @NonNull LinearLayout venueDetailsUpcomingEventsListHeader,
            @NonNull IncludeVenuePolicyLinkBinding venueDetailsVenuePolicy,
            @NonNull FrameLayout venueDetailsVenuePolicyGroup) {
        this.rootView = rootView;
        this.venueDetailsAddress = venueDetailsAddress;
        this.venueDetailsDirectionsBtn = venueDetailsDirectionsBtn;
        this.venueDetailsGroup = venueDetailsGroup;
        this.venueDetailsImageView = venueDetailsImageView;
        this.venueDetailsLoader = venueDetailsLoader;
        this.venueDetailsPhoneBtn = venueDetailsPhoneBtn;
        this.venueDetailsStreet = venueDetailsStreet;
        this.venueDetailsUpcomingEventsList = venueDetailsUpcomingEventsList;
        this.venueDetailsUpcomingEventsListHeader = venueDetailsUpcomingEventsListHeader;
        this.venueDetailsVenuePolicy = venueDetailsVenuePolicy;
        this.venueDetailsVenuePolicyGroup = venueDetailsVenuePolicyGroup;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVenueDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVenueDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the inflated root rather than parent; parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_venue_details, parent, false);
        // When this is true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVenueDetailsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.venueDetailsAddress;
            TextView venueDetailsAddress = rootView.findViewById(id);
            if (venueDetailsAddress == null) {
                break missingId;
            }

            id = R.id.venueDetailsDirectionsBtn;
            MaterialButton venueDetailsDirectionsBtn = rootView.findViewById(id);
            if (venueDetailsDirectionsBtn == null) {
                break missingId;
            }

            id = R.id.venueDetailsGroup;
            NestedScrollView venueDetailsGroup = rootView.findViewById(id);
            if (venueDetailsGroup == null) {
                break missingId;
            }

            id = R.id.venueDetailsImageView;
            ImageView venueDetailsImageView = rootView.findViewById(id);
            if (venueDetailsImageView == null) {
                break missingId;
            }

            id = R.id.venueDetailsLoader;
            // Fetched as a plain View because only its presence is checked here; what it must
            // contain is left to the nested bind.
            View venueDetailsLoader = rootView.findViewById(id);
            if (venueDetailsLoader == null) {
                break missingId;
            }
            // The nested bind runs here, before the lookups below. Whatever it does with the
            // included views therefore happens before this layout's remaining IDs are checked.
            TemplateSimpleLoadableScreenBinding binding_venueDetailsLoader = TemplateSimpleLoadableScreenBinding.bind(venueDetailsLoader);

            id = R.id.venueDetailsPhoneBtn;
            MaterialButton venueDetailsPhoneBtn = rootView.findViewById(id);
            if (venueDetailsPhoneBtn == null) {
                break missingId;
            }

            id = R.id.venueDetailsStreet;
            TextView venueDetailsStreet = rootView.findViewById(id);
            if (venueDetailsStreet == null) {
                break missingId;
            }

            id = R.id.venueDetailsUpcomingEventsList;
            RecyclerView venueDetailsUpcomingEventsList = rootView.findViewById(id);
            if (venueDetailsUpcomingEventsList == null) {
                break missingId;
            }

            id = R.id.venueDetailsUpcomingEventsListHeader;
            LinearLayout venueDetailsUpcomingEventsListHeader = rootView.findViewById(id);
            if (venueDetailsUpcomingEventsListHeader == null) {
                break missingId;
            }

            id = R.id.venueDetailsVenuePolicy;
            // Fetched as a plain View, like the loader, because the included layout's own bind
            // deals with its children.
            View venueDetailsVenuePolicy = rootView.findViewById(id);
            if (venueDetailsVenuePolicy == null) {
                break missingId;
            }
            // Same pattern as the loader: the nested bind receives the found view, and its result
            // is stored in place of the View.
            IncludeVenuePolicyLinkBinding binding_venueDetailsVenuePolicy = IncludeVenuePolicyLinkBinding.bind(venueDetailsVenuePolicy);

            id = R.id.venueDetailsVenuePolicyGroup;
            FrameLayout venueDetailsVenuePolicyGroup = rootView.findViewById(id);
            if (venueDetailsVenuePolicyGroup == null) {
                break missingId;
            }

            // The cast requires rootView to be a FrameLayout; any other root type throws a
            // ClassCastException instead of the missing-view error.
            return new FragmentVenueDetailsBinding((FrameLayout) rootView, venueDetailsAddress,
                    venueDetailsDirectionsBtn, venueDetailsGroup, venueDetailsImageView,
                    binding_venueDetailsLoader, venueDetailsPhoneBtn, venueDetailsStreet,
                    venueDetailsUpcomingEventsList, venueDetailsUpcomingEventsListHeader,
                    binding_venueDetailsVenuePolicy, venueDetailsVenuePolicyGroup);
        }
        // id holds the last ID tried. Example: a miss at venueDetailsStreet reports that name, and
        // by then the loader's nested bind has already run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
