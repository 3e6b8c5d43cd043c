/*
 * Holds typed references to the views of the list_item_home_header_loading layout: a title text, a
 * featured-events RecyclerView, a nested binding for an included global header and an
 * upcoming-events text, all under a ConstraintLayout root. Both inflate overloads end in bind,
 * which looks up each view by id in a fixed order. bind either builds the holder through the
 * private constructor or throws, naming the first id it could not find. Because every field is
 * final and set once, a caller receives either a fully populated instance or an exception, never a
 * partial one.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemHomeHeaderLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homeFeaturedTitle;

  @NonNull
  public final RecyclerView listItemHomeHeaderFeaturedEventsList;

  /**
   * Unlike the other fields this is a nested binding rather than a view; bind builds it from the
   * included subtree.
   */
  @NonNull
  public final IncludeHomeGlobalHeaderBinding listItemHomeHeaderGlobalHeader;

  @NonNull
  public final TextView listItemHomeHeaderUpcomingEvents;

  private ListItemHomeHeaderLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeFeaturedTitle,
      @NonNull RecyclerView listItemHomeHeaderFeaturedEventsList,
      @NonNull IncludeHomeGlobalHeaderBinding listItemHomeHeaderGlobalHeader,
      @NonNull TextView listItemHomeHeaderUpcomingEvents) {
    this.rootView = rootView;
    this.homeFeaturedTitle = homeFeaturedTitle;
    this.listItemHomeHeaderFeaturedEventsList = listItemHomeHeaderFeaturedEventsList;
    this.listItemHomeHeaderGlobalHeader = listItemHomeHeaderGlobalHeader;
    this.listItemHomeHeaderUpcomingEvents = listItemHomeHeaderUpcomingEvents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeHeaderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeHeaderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater derive layout params
    // from parent without adding the view, so bind always receives the layout's own root;
    // attaching is then done by hand below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_item_home_header_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeHeaderLoadingBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.homeFeaturedTitle;
      TextView homeFeaturedTitle = rootView.findViewById(id);
      if (homeFeaturedTitle == null) {
        break missingId;
      }

      id = R.id.listItemHomeHeaderFeaturedEventsList;
      RecyclerView listItemHomeHeaderFeaturedEventsList = rootView.findViewById(id);
      if (listItemHomeHeaderFeaturedEventsList == null) {
        break missingId;
      }

      id = R.id.listItemHomeHeaderGlobalHeader;
      // The include is found as a plain View and then handed to
      // IncludeHomeGlobalHeaderBinding.bind, so anything that call throws propagates before the
      // upcoming-events lookup runs.
      View listItemHomeHeaderGlobalHeader = rootView.findViewById(id);
      if (listItemHomeHeaderGlobalHeader == null) {
        break missingId;
      }
      IncludeHomeGlobalHeaderBinding binding_listItemHomeHeaderGlobalHeader = IncludeHomeGlobalHeaderBinding.bind(listItemHomeHeaderGlobalHeader);

      id = R.id.listItemHomeHeaderUpcomingEvents;
      TextView listItemHomeHeaderUpcomingEvents = rootView.findViewById(id);
      if (listItemHomeHeaderUpcomingEvents == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, but only after every lookup has succeeded.
      return new ListItemHomeHeaderLoadingBinding((ConstraintLayout) rootView, homeFeaturedTitle,
          listItemHomeHeaderFeaturedEventsList, binding_listItemHomeHeaderGlobalHeader,
          listItemHomeHeaderUpcomingEvents);
    }
    // id still holds the value assigned just before the failed lookup, so a missing featured list
    // reports the name of listItemHomeHeaderFeaturedEventsList, not the title's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
