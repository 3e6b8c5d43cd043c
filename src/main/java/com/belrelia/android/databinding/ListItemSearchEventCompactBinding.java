/*
 * Binds the list_item_search_event_compact layout, a LinearLayout root holding three TextViews for
 * description, title and status. inflate builds the view tree and hands its root to bind, which
 * looks up each child by id and fails fast if any is absent, so a returned binding always has
 * every field set.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemSearchEventCompactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemSearchEventCompatDescription;

  @NonNull
  public final TextView listItemSearchEventCompatTitle;

  @NonNull
  public final TextView listItemSearchEventStatus;

  private ListItemSearchEventCompactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemSearchEventCompatDescription,
      @NonNull TextView listItemSearchEventCompatTitle, @NonNull TextView listItemSearchEventStatus) {
    this.rootView = rootView;
    this.listItemSearchEventCompatDescription = listItemSearchEventCompatDescription;
    this.listItemSearchEventCompatTitle = listItemSearchEventCompatTitle;
    this.listItemSearchEventStatus = listItemSearchEventStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchEventCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchEventCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; with attachToRoot false it returns the
    // new root, which is added to parent by hand when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_search_event_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchEventCompactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup breaks out of this block on null, leaving id set to the view that was not found;
    // the code after the block only runs in that case, since success returns from inside.
    missingId: {
      id = R.id.listItemSearchEventCompatDescription;
      TextView listItemSearchEventCompatDescription = rootView.findViewById(id);
      if (listItemSearchEventCompatDescription == null) {
        break missingId;
      }

      id = R.id.listItemSearchEventCompatTitle;
      TextView listItemSearchEventCompatTitle = rootView.findViewById(id);
      if (listItemSearchEventCompatTitle == null) {
        break missingId;
      }

      id = R.id.listItemSearchEventStatus;
      TextView listItemSearchEventStatus = rootView.findViewById(id);
      if (listItemSearchEventStatus == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if a root of another type is passed to
      // bind.
      return new ListItemSearchEventCompactBinding((LinearLayout) rootView,
          listItemSearchEventCompatDescription, listItemSearchEventCompatTitle,
          listItemSearchEventStatus);
    }
    // Only the first missing view in lookup order is reported: with description and status both
    // absent, the message names the description id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
