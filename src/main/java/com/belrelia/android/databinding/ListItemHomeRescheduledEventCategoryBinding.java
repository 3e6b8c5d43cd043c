/*
 * Binds the list_item_home_rescheduled_event_category layout, a FrameLayout root holding three
 * ImageViews (background, image, overlay) and two TextViews (events count, title). The inflate
 * overloads produce a root view and pass it to bind. bind looks up the five ids one after another
 * and stops at the first that yields null. It then throws, naming that id; when all five are found
 * it returns an instance whose final fields never change afterwards.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemHomeRescheduledEventCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * One of three ImageViews in this holder; background, image and overlay are separate views with
   * distinct ids, so each must exist on its own for bind to succeed.
   */
  @NonNull
  public final ImageView listItemRescheduledHomeHeaderCategoryBg;

  /**
   * Held as a TextView, so whatever the count shows has to be set as text on it.
   */
  @NonNull
  public final TextView listItemRescheduledHomeHeaderCategoryEventsCount;

  @NonNull
  public final ImageView listItemRescheduledHomeHeaderCategoryImage;

  @NonNull
  public final ImageView listItemRescheduledHomeHeaderCategoryOverlay;

  @NonNull
  public final TextView listItemRescheduledHomeHeaderCategoryTitle;

  private ListItemHomeRescheduledEventCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView listItemRescheduledHomeHeaderCategoryBg,
      @NonNull TextView listItemRescheduledHomeHeaderCategoryEventsCount,
      @NonNull ImageView listItemRescheduledHomeHeaderCategoryImage,
      @NonNull ImageView listItemRescheduledHomeHeaderCategoryOverlay,
      @NonNull TextView listItemRescheduledHomeHeaderCategoryTitle) {
    this.rootView = rootView;
    this.listItemRescheduledHomeHeaderCategoryBg = listItemRescheduledHomeHeaderCategoryBg;
    this.listItemRescheduledHomeHeaderCategoryEventsCount = listItemRescheduledHomeHeaderCategoryEventsCount;
    this.listItemRescheduledHomeHeaderCategoryImage = listItemRescheduledHomeHeaderCategoryImage;
    this.listItemRescheduledHomeHeaderCategoryOverlay = listItemRescheduledHomeHeaderCategoryOverlay;
    this.listItemRescheduledHomeHeaderCategoryTitle = listItemRescheduledHomeHeaderCategoryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; it calls the three-argument overload below.
   */
  @NonNull
  public static ListItemHomeRescheduledEventCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeRescheduledEventCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so that attaching happens
    // once below; parent must be non-null if attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.list_item_home_rescheduled_event_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeRescheduledEventCategoryBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    missingId: {
      // Lookups follow field order: Bg, EventsCount, Image, Overlay, Title. If Image and Title are
      // both missing, only Image is reported, because the block exits at the first null.
      id = R.id.listItemRescheduledHomeHeaderCategoryBg;
      ImageView listItemRescheduledHomeHeaderCategoryBg = rootView.findViewById(id);
      if (listItemRescheduledHomeHeaderCategoryBg == null) {
        break missingId;
      }

      id = R.id.listItemRescheduledHomeHeaderCategoryEventsCount;
      TextView listItemRescheduledHomeHeaderCategoryEventsCount = rootView.findViewById(id);
      if (listItemRescheduledHomeHeaderCategoryEventsCount == null) {
        break missingId;
      }

      id = R.id.listItemRescheduledHomeHeaderCategoryImage;
      ImageView listItemRescheduledHomeHeaderCategoryImage = rootView.findViewById(id);
      if (listItemRescheduledHomeHeaderCategoryImage == null) {
        break missingId;
      }

      id = R.id.listItemRescheduledHomeHeaderCategoryOverlay;
      ImageView listItemRescheduledHomeHeaderCategoryOverlay = rootView.findViewById(id);
      if (listItemRescheduledHomeHeaderCategoryOverlay == null) {
        break missingId;
      }

      id = R.id.listItemRescheduledHomeHeaderCategoryTitle;
      TextView listItemRescheduledHomeHeaderCategoryTitle = rootView.findViewById(id);
      if (listItemRescheduledHomeHeaderCategoryTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root type throws ClassCastException at this
      // cast, after all five lookups pass.
      return new ListItemHomeRescheduledEventCategoryBinding((FrameLayout) rootView,
          listItemRescheduledHomeHeaderCategoryBg, listItemRescheduledHomeHeaderCategoryEventsCount,
          listItemRescheduledHomeHeaderCategoryImage, listItemRescheduledHomeHeaderCategoryOverlay,
          listItemRescheduledHomeHeaderCategoryTitle);
    }
    // Only reachable through a break, with id naming the failed lookup; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
