/*
 * Binds the four required views of the axs_tickets_no_upcoming_event_fs_no_events_fragment layout
 * to public final fields: an image, a text, a button and a user info widget, under a LinearLayout
 * root. Both inflate overloads end in bind. bind checks each ID in field order and builds the
 * instance only when all four are present. A missing view raises a NullPointerException naming the
 * first absent ID, and no instance is returned.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;
import com.belrelia.sdk.ui.template.AXSFlashUserInfo;

public final class AxsTicketsNoUpcomingEventFsNoEventsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView axsNoUpcomingEventsFsNoEventsHome;

  @NonNull
  public final TextView axsNoUpcomingEventsFsNoEventsLastUpdated;

  @NonNull
  public final Button axsNoUpcomingEventsFsNoEventsSeeAllBtn;

  @NonNull
  public final AXSFlashUserInfo axsNoUpcomingEventsFsNoEventsUserInfo;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; none of these
   * fields is ever null.
   */
  private AxsTicketsNoUpcomingEventFsNoEventsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView axsNoUpcomingEventsFsNoEventsHome,
      @NonNull TextView axsNoUpcomingEventsFsNoEventsLastUpdated,
      @NonNull Button axsNoUpcomingEventsFsNoEventsSeeAllBtn,
      @NonNull AXSFlashUserInfo axsNoUpcomingEventsFsNoEventsUserInfo) {
    this.rootView = rootView;
    this.axsNoUpcomingEventsFsNoEventsHome = axsNoUpcomingEventsFsNoEventsHome;
    this.axsNoUpcomingEventsFsNoEventsLastUpdated = axsNoUpcomingEventsFsNoEventsLastUpdated;
    this.axsNoUpcomingEventsFsNoEventsSeeAllBtn = axsNoUpcomingEventsFsNoEventsSeeAllBtn;
    this.axsNoUpcomingEventsFsNoEventsUserInfo = axsNoUpcomingEventsFsNoEventsUserInfo;
  }

  /**
   * Returns the view that was handed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsTicketsNoUpcomingEventFsNoEventsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, and
    // the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsTicketsNoUpcomingEventFsNoEventsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root rather than the parent. When
    // attachToParent is true, addView attaches it afterwards, so parent must be non-null.
    View root = inflater.inflate(R.layout.axs_tickets_no_upcoming_event_fs_no_events_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked example: if the home image and the last-updated text are found but the see-all button
   * is absent, the break leaves id equal to R.id.axsNoUpcomingEventsFsNoEventsSeeAllBtn, and the
   * user info view is never looked up.
   */
  @NonNull
  public static AxsTicketsNoUpcomingEventFsNoEventsFragmentBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.axsNoUpcomingEventsFsNoEventsHome;
      ImageView axsNoUpcomingEventsFsNoEventsHome = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoEventsHome == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsFsNoEventsLastUpdated;
      TextView axsNoUpcomingEventsFsNoEventsLastUpdated = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoEventsLastUpdated == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsFsNoEventsSeeAllBtn;
      Button axsNoUpcomingEventsFsNoEventsSeeAllBtn = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoEventsSeeAllBtn == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsFsNoEventsUserInfo;
      AXSFlashUserInfo axsNoUpcomingEventsFsNoEventsUserInfo = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoEventsUserInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new AxsTicketsNoUpcomingEventFsNoEventsFragmentBinding((LinearLayout) rootView,
          axsNoUpcomingEventsFsNoEventsHome, axsNoUpcomingEventsFsNoEventsLastUpdated,
          axsNoUpcomingEventsFsNoEventsSeeAllBtn, axsNoUpcomingEventsFsNoEventsUserInfo);
    }
    // Reached only through a break, so id holds the ID that failed. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
