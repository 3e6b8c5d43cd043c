/*
 * Binds the list_item_search_result_venue layout, a FrameLayout root with description and title
 * TextViews. inflate builds the tree and delegates to bind, which resolves both children by id
 * before constructing the binding, so no field is ever left null.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemSearchResultVenueBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView listItemSearchResultVenueDescription;

  @NonNull
  public final TextView listItemSearchResultVenueTitle;

  private ListItemSearchResultVenueBinding(@NonNull FrameLayout rootView,
      @NonNull TextView listItemSearchResultVenueDescription,
      @NonNull TextView listItemSearchResultVenueTitle) {
    this.rootView = rootView;
    this.listItemSearchResultVenueDescription = listItemSearchResultVenueDescription;
    this.listItemSearchResultVenueTitle = listItemSearchResultVenueTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchResultVenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchResultVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToRoot is false; parent, used here for
    // layout parameters, must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_search_result_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchResultVenueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run description then title; whichever is missing first breaks out with id pointing
    // at it.
    missingId: {
      id = R.id.listItemSearchResultVenueDescription;
      TextView listItemSearchResultVenueDescription = rootView.findViewById(id);
      if (listItemSearchResultVenueDescription == null) {
        break missingId;
      }

      id = R.id.listItemSearchResultVenueTitle;
      TextView listItemSearchResultVenueTitle = rootView.findViewById(id);
      if (listItemSearchResultVenueTitle == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if bind is given some other root type.
      return new ListItemSearchResultVenueBinding((FrameLayout) rootView,
          listItemSearchResultVenueDescription, listItemSearchResultVenueTitle);
    }
    // Reached only after a break; for example, a layout lacking just the title reports the title's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
