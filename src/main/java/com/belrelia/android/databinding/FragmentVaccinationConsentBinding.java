/*
 * Gives typed access to the three required views of the fragment_vaccination_consent layout, which
 * sit under a ConstraintLayout root. inflate builds the tree and passes its root to bind. bind
 * finds the button, the RecyclerView and the LinkTextView in declaration order, throws naming the
 * first one absent, and otherwise calls the private constructor, so every instance has all three
 * fields filled.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.LinkTextView;

public final class FragmentVaccinationConsentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button vaccinationConsentAcknowledgeButton;

    @NonNull
    public final RecyclerView vaccinationConsentBadges;

    @NonNull
    public final LinkTextView vaccinationConsentMessage;

    private FragmentVaccinationConsentBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button vaccinationConsentAcknowledgeButton,
            @NonNull RecyclerView vaccinationConsentBadges,
            @NonNull LinkTextView vaccinationConsentMessage) {
        this.rootView = rootView;
        this.vaccinationConsentAcknowledgeButton = vaccinationConsentAcknowledgeButton;
        this.vaccinationConsentBadges = vaccinationConsentBadges;
        this.vaccinationConsentMessage = vaccinationConsentMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVaccinationConsentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVaccinationConsentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the inflated root rather than parent; parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_vaccination_consent, parent, false);
        // When this is true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVaccinationConsentBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.vaccinationConsentAcknowledgeButton;
            // The later lookups run only if this button is found. A missing button is therefore
            // the one reported, even when other views are missing too.
            Button vaccinationConsentAcknowledgeButton = rootView.findViewById(id);
            if (vaccinationConsentAcknowledgeButton == null) {
                break missingId;
            }

            id = R.id.vaccinationConsentBadges;
            RecyclerView vaccinationConsentBadges = rootView.findViewById(id);
            if (vaccinationConsentBadges == null) {
                break missingId;
            }

            id = R.id.vaccinationConsentMessage;
            LinkTextView vaccinationConsentMessage = rootView.findViewById(id);
            if (vaccinationConsentMessage == null) {
                break missingId;
            }

            // Requires rootView itself to be a ConstraintLayout; any other root type makes the
            // cast throw a ClassCastException.
            return new FragmentVaccinationConsentBinding((ConstraintLayout) rootView,
                    vaccinationConsentAcknowledgeButton, vaccinationConsentBadges,
                    vaccinationConsentMessage);
        }
        // Resolves the ID of the failed lookup to its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
