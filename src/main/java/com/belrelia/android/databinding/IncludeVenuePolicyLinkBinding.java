/*
 * Binds a layout whose root is an SDK FormCardView and exposes its one LinkTextView child. The
 * inflate overloads create the view, optionally add it to a parent, and pass it to bind. bind
 * finds the link text and casts the root.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.FormCardView;
import com.belrelia.sdk.ui.base.utils.widgets.LinkTextView;

public final class IncludeVenuePolicyLinkBinding implements ViewBinding {
    @NonNull
    private final FormCardView rootView;

    @NonNull
    public final LinkTextView policyLinkText;

    private IncludeVenuePolicyLinkBinding(@NonNull FormCardView rootView,
            @NonNull LinkTextView policyLinkText) {
        this.rootView = rootView;
        this.policyLinkText = policyLinkText;
    }

    @Override
    @NonNull
    public FormCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeVenuePolicyLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must add getRoot() to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeVenuePolicyLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here even when attachToParent is true. The add happens explicitly below,
        // after layout params for parent's type are built.
        View view = inflater.inflate(R.layout.include_venue_policy_link, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static IncludeVenuePolicyLinkBinding bind(@NonNull View rootView) {
        // id holds policyLinkText's identifier before the lookup, so the message below can name
        // it.
        int id;
        missingId: {
            id = R.id.policyLinkText;
            LinkTextView policyLinkText = rootView.findViewById(id);
            if (policyLinkText == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a FormCardView.
            return new IncludeVenuePolicyLinkBinding((FormCardView) rootView, policyLinkText);
        }
        // Reached only when the link text is absent; the resource name of that id goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
