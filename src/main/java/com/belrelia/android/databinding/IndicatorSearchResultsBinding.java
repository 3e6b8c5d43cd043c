/*
 * Wraps a layout made of a single TextView, so the binding has no child fields and getRoot returns
 * the text view itself. inflate creates the view and optionally adds it to a parent; bind then
 * only null-checks and casts it.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class IndicatorSearchResultsBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private IndicatorSearchResultsBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static IndicatorSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IndicatorSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching builds layout params for that parent. The add
        // happens in the branch below.
        View view = inflater.inflate(R.layout.indicator_search_results, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static IndicatorSearchResultsBinding bind(@NonNull View rootView) {
        // Rejects a null root with a NullPointerException whose message is "rootView", before the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a TextView; there are no children
        // to find.
        return new IndicatorSearchResultsBinding((TextView) rootView);
    }
}
