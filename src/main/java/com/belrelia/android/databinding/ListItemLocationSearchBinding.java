/*
 * Holds the single TextView of the list_item_location_search layout under a FrameLayout root; the
 * inflate overloads pass the inflated root to bind, which either finds the title by id or throws
 * naming it.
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

public final class ListItemLocationSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView listItemLocationSearchTitle;

  private ListItemLocationSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView listItemLocationSearchTitle) {
    this.rootView = rootView;
    this.listItemLocationSearchTitle = listItemLocationSearchTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attaching to parent is done next, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocationSearchBinding bind(@NonNull View rootView) {
    // Breaks out if the view is missing; its id is reported below.
    int id;
    missingId: {
      id = R.id.listItemLocationSearchTitle;
      TextView listItemLocationSearchTitle = rootView.findViewById(id);
      if (listItemLocationSearchTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; the title lookup has already succeeded by this
      // point.
      return new ListItemLocationSearchBinding((FrameLayout) rootView,
          listItemLocationSearchTitle);
    }
    // With only one lookup, the reported id can only be listItemLocationSearchTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
