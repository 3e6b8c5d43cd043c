/*
 * Inflates or wraps the list_item_venue_upcoming_event_header layout, a single TextView with no
 * other bound children. bind only checks and casts the root, which getRoot then returns.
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

import java.util.Objects;

public final class ListItemVenueUpcomingEventHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemVenueUpcomingEventHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVenueUpcomingEventHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVenueUpcomingEventHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false borrows its layout parameters without attaching; the
    // explicit addView does that, so parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_venue_upcoming_event_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVenueUpcomingEventHeaderBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming rootView for null input; a root that is not a TextView
    // throws ClassCastException on the cast below.
    Objects.requireNonNull(rootView, "rootView");
    return new ListItemVenueUpcomingEventHeaderBinding((TextView) rootView);
  }
}
