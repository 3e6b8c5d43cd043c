/*
 * Holds references to four TextViews from the include_event_status layout under a FrameLayout
 * root. inflate creates the tree and passes its root to bind. bind finds each TextView by ID in
 * declaration order, throws a NullPointerException naming the first missing one, and otherwise
 * builds the binding through the private constructor.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class IncludeEventStatusBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView eventStatusCancelled;

    @NonNull
    public final TextView eventStatusPostponed;

    @NonNull
    public final TextView eventStatusRescheduled;

    @NonNull
    public final TextView eventStatusSuspended;

    private IncludeEventStatusBinding(@NonNull FrameLayout rootView,
            @NonNull TextView eventStatusCancelled, @NonNull TextView eventStatusPostponed,
            @NonNull TextView eventStatusRescheduled, @NonNull TextView eventStatusSuspended) {
        this.rootView = rootView;
        this.eventStatusCancelled = eventStatusCancelled;
        this.eventStatusPostponed = eventStatusPostponed;
        this.eventStatusRescheduled = eventStatusRescheduled;
        this.eventStatusSuspended = eventStatusSuspended;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeEventStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeEventStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not parent, is what bind receives;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.include_event_status, parent, false);
        // When this is true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeEventStatusBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.eventStatusCancelled;
            // Each of the four TextViews is required, so a layout lacking any one of them cannot
            // be bound.
            TextView eventStatusCancelled = rootView.findViewById(id);
            if (eventStatusCancelled == null) {
                break missingId;
            }

            id = R.id.eventStatusPostponed;
            TextView eventStatusPostponed = rootView.findViewById(id);
            if (eventStatusPostponed == null) {
                break missingId;
            }

            id = R.id.eventStatusRescheduled;
            TextView eventStatusRescheduled = rootView.findViewById(id);
            if (eventStatusRescheduled == null) {
                break missingId;
            }

            id = R.id.eventStatusSuspended;
            TextView eventStatusSuspended = rootView.findViewById(id);
            if (eventStatusSuspended == null) {
                break missingId;
            }

            // Needs a FrameLayout root; any other type throws a ClassCastException rather than the
            // missing-view message.
            return new IncludeEventStatusBinding((FrameLayout) rootView, eventStatusCancelled,
                    eventStatusPostponed, eventStatusRescheduled, eventStatusSuspended);
        }
        // Example: if eventStatusRescheduled is absent, the first two lookups pass, id stays at
        // R.id.eventStatusRescheduled, and the last lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
