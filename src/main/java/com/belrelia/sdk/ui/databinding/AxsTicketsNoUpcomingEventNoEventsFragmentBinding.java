/*
 * Binds the two required views of the axs_tickets_no_upcoming_event_no_events_fragment layout, a
 * text and a button, under a ScrollView root. Both inflate overloads end in bind. bind finds each
 * view by ID and constructs the instance only when both exist; otherwise it throws a
 * NullPointerException naming the missing ID.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

public final class AxsTicketsNoUpcomingEventNoEventsFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView axsNoUpcomingEventsLastUpdated;

  @NonNull
  public final Button axsNoUpcomingEventsSeeAllBtn;

  /**
   * Private, so instances come only from bind, after both lookups have returned non-null views.
   */
  private AxsTicketsNoUpcomingEventNoEventsFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView axsNoUpcomingEventsLastUpdated,
      @NonNull Button axsNoUpcomingEventsSeeAllBtn) {
    this.rootView = rootView;
    this.axsNoUpcomingEventsLastUpdated = axsNoUpcomingEventsLastUpdated;
    this.axsNoUpcomingEventsSeeAllBtn = axsNoUpcomingEventsSeeAllBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsTicketsNoUpcomingEventNoEventsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means no attach, and the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsTicketsNoUpcomingEventNoEventsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root. When attachToParent is true,
    // addView attaches it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.axs_tickets_no_upcoming_event_no_events_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked example: if the last-updated text is missing, the break happens at once with id equal
   * to R.id.axsNoUpcomingEventsLastUpdated, and the button is never looked up.
   */
  @NonNull
  public static AxsTicketsNoUpcomingEventNoEventsFragmentBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.axsNoUpcomingEventsLastUpdated;
      TextView axsNoUpcomingEventsLastUpdated = rootView.findViewById(id);
      if (axsNoUpcomingEventsLastUpdated == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsSeeAllBtn;
      Button axsNoUpcomingEventsSeeAllBtn = rootView.findViewById(id);
      if (axsNoUpcomingEventsSeeAllBtn == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or the cast throws ClassCastException.
      return new AxsTicketsNoUpcomingEventNoEventsFragmentBinding((ScrollView) rootView,
          axsNoUpcomingEventsLastUpdated, axsNoUpcomingEventsSeeAllBtn);
    }
    // Reached only through a break, so id holds the failing ID. getResourceName gives its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
