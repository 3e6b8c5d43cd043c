/*
 * Wraps the list_item_home_header layout, a ConstraintLayout root that carries several parts: a
 * featured events RecyclerView with its title, an included global header, upcoming events labels,
 * and a rescheduled section made of a Group, a RecyclerView and a title. bind looks up the views
 * in declaration order. For the include, it finds the included root by id and wraps it in
 * IncludeHomeGlobalHeaderBinding, so the include's own views are reached through that nested
 * binding. A missing view ends binding with a NullPointerException naming its resource.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id homeFeaturedTitle, which lacks the listItemHomeHeader prefix that the
   * other ids here share.
   */
  @NonNull
  public final TextView homeFeaturedTitle;

  @NonNull
  public final RecyclerView listItemHomeHeaderFeaturedEventsList;

  /**
   * Not a view but the binding of the included layout. Its views are reached through this object,
   * built from the view found under the listItemHomeHeaderGlobalHeader id.
   */
  @NonNull
  public final IncludeHomeGlobalHeaderBinding listItemHomeHeaderGlobalHeader;

  @NonNull
  public final TextView listItemHomeHeaderNoUpcomingEvents;

  /**
   * Group is a ConstraintLayout helper; changing its visibility changes the visibility of the
   * views it references in the layout.
   */
  @NonNull
  public final Group listItemHomeHeaderRescheduledGroup;

  @NonNull
  public final RecyclerView listItemHomeHeaderRescheduledList;

  @NonNull
  public final TextView listItemHomeHeaderRescheduledTitle;

  @NonNull
  public final TextView listItemHomeHeaderUpcomingEvents;

  /**
   * Private; bind supplies every argument, including the already built nested header binding.
   */
  private ListItemHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeFeaturedTitle,
      @NonNull RecyclerView listItemHomeHeaderFeaturedEventsList,
      @NonNull IncludeHomeGlobalHeaderBinding listItemHomeHeaderGlobalHeader,
      @NonNull TextView listItemHomeHeaderNoUpcomingEvents,
      @NonNull Group listItemHomeHeaderRescheduledGroup,
      @NonNull RecyclerView listItemHomeHeaderRescheduledList,
      @NonNull TextView listItemHomeHeaderRescheduledTitle,
      @NonNull TextView listItemHomeHeaderUpcomingEvents) {
    this.rootView = rootView;
    this.homeFeaturedTitle = homeFeaturedTitle;
    this.listItemHomeHeaderFeaturedEventsList = listItemHomeHeaderFeaturedEventsList;
    this.listItemHomeHeaderGlobalHeader = listItemHomeHeaderGlobalHeader;
    this.listItemHomeHeaderNoUpcomingEvents = listItemHomeHeaderNoUpcomingEvents;
    this.listItemHomeHeaderRescheduledGroup = listItemHomeHeaderRescheduledGroup;
    this.listItemHomeHeaderRescheduledList = listItemHomeHeaderRescheduledList;
    this.listItemHomeHeaderRescheduledTitle = listItemHomeHeaderRescheduledTitle;
    this.listItemHomeHeaderUpcomingEvents = listItemHomeHeaderUpcomingEvents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the header root. Attaching is a separate addView
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The order of lookups decides which id is reported. For example, if both the featured list
    // and the rescheduled title are missing, only the featured list id is reported, because its
    // break comes first.
    missingId: {
      TextView homeFeaturedTitle = rootView.findViewById(R.id.homeFeaturedTitle);
      if (homeFeaturedTitle == null) {
        id = R.id.homeFeaturedTitle;
        break missingId;
      }

      RecyclerView listItemHomeHeaderFeaturedEventsList = rootView.findViewById(R.id.listItemHomeHeaderFeaturedEventsList);
      if (listItemHomeHeaderFeaturedEventsList == null) {
        id = R.id.listItemHomeHeaderFeaturedEventsList;
        break missingId;
      }

      // Fetched as a plain View because the include's root is handed to
      // IncludeHomeGlobalHeaderBinding.bind rather than stored directly.
      View listItemHomeHeaderGlobalHeader = rootView.findViewById(R.id.listItemHomeHeaderGlobalHeader);
      if (listItemHomeHeaderGlobalHeader == null) {
        id = R.id.listItemHomeHeaderGlobalHeader;
        break missingId;
      }
      // This runs before the remaining lookups, so any exception it throws surfaces ahead of a
      // missing view further down.
      IncludeHomeGlobalHeaderBinding binding_listItemHomeHeaderGlobalHeader = IncludeHomeGlobalHeaderBinding.bind(listItemHomeHeaderGlobalHeader);

      TextView listItemHomeHeaderNoUpcomingEvents = rootView.findViewById(R.id.listItemHomeHeaderNoUpcomingEvents);
      if (listItemHomeHeaderNoUpcomingEvents == null) {
        id = R.id.listItemHomeHeaderNoUpcomingEvents;
        break missingId;
      }

      Group listItemHomeHeaderRescheduledGroup = rootView.findViewById(R.id.listItemHomeHeaderRescheduledGroup);
      if (listItemHomeHeaderRescheduledGroup == null) {
        id = R.id.listItemHomeHeaderRescheduledGroup;
        break missingId;
      }

      RecyclerView listItemHomeHeaderRescheduledList = rootView.findViewById(R.id.listItemHomeHeaderRescheduledList);
      if (listItemHomeHeaderRescheduledList == null) {
        id = R.id.listItemHomeHeaderRescheduledList;
        break missingId;
      }

      TextView listItemHomeHeaderRescheduledTitle = rootView.findViewById(R.id.listItemHomeHeaderRescheduledTitle);
      if (listItemHomeHeaderRescheduledTitle == null) {
        id = R.id.listItemHomeHeaderRescheduledTitle;
        break missingId;
      }

      TextView listItemHomeHeaderUpcomingEvents = rootView.findViewById(R.id.listItemHomeHeaderUpcomingEvents);
      if (listItemHomeHeaderUpcomingEvents == null) {
        id = R.id.listItemHomeHeaderUpcomingEvents;
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The nested binding is passed in place of the
      // raw included view.
      return new ListItemHomeHeaderBinding((ConstraintLayout) rootView, homeFeaturedTitle,
          listItemHomeHeaderFeaturedEventsList, binding_listItemHomeHeaderGlobalHeader,
          listItemHomeHeaderNoUpcomingEvents, listItemHomeHeaderRescheduledGroup,
          listItemHomeHeaderRescheduledList, listItemHomeHeaderRescheduledTitle,
          listItemHomeHeaderUpcomingEvents);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
