/*
 * Binds the list_item_rescheduled_header_event layout: a ConstraintLayout root with an event
 * image, a title text and a venue text. Inflation goes through the three-argument inflate, which
 * may attach the view to a parent and then calls bind. bind resolves the three ids in the order
 * image, title, venue. It exits at the first missing one with an exception naming it; otherwise it
 * constructs the holder with all final fields set.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemRescheduledHeaderEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listItemRescheduledHeaderEventImage;

  @NonNull
  public final TextView listItemRescheduledHeaderEventTitle;

  @NonNull
  public final TextView listItemRescheduledHeaderEventVenue;

  private ListItemRescheduledHeaderEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listItemRescheduledHeaderEventImage,
      @NonNull TextView listItemRescheduledHeaderEventTitle,
      @NonNull TextView listItemRescheduledHeaderEventVenue) {
    this.rootView = rootView;
    this.listItemRescheduledHeaderEventImage = listItemRescheduledHeaderEventImage;
    this.listItemRescheduledHeaderEventTitle = listItemRescheduledHeaderEventTitle;
    this.listItemRescheduledHeaderEventVenue = listItemRescheduledHeaderEventVenue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the view is inflated without layout params from a container and left
   * detached.
   */
  @NonNull
  public static ListItemRescheduledHeaderEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRescheduledHeaderEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; when attachToParent is true it is added
    // on the next lines, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_rescheduled_header_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRescheduledHeaderEventBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Image, title and venue are resolved in that order, so with title and venue both absent,
      // the exception names the title.
      id = R.id.listItemRescheduledHeaderEventImage;
      ImageView listItemRescheduledHeaderEventImage = rootView.findViewById(id);
      if (listItemRescheduledHeaderEventImage == null) {
        break missingId;
      }

      id = R.id.listItemRescheduledHeaderEventTitle;
      TextView listItemRescheduledHeaderEventTitle = rootView.findViewById(id);
      if (listItemRescheduledHeaderEventTitle == null) {
        break missingId;
      }

      id = R.id.listItemRescheduledHeaderEventVenue;
      TextView listItemRescheduledHeaderEventVenue = rootView.findViewById(id);
      if (listItemRescheduledHeaderEventVenue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all three lookups succeed,
      // so another root type throws ClassCastException here.
      return new ListItemRescheduledHeaderEventBinding((ConstraintLayout) rootView,
          listItemRescheduledHeaderEventImage, listItemRescheduledHeaderEventTitle,
          listItemRescheduledHeaderEventVenue);
    }
    // id holds the id assigned right before the null check that broke out, and its resource name
    // becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
