/*
 * Wraps the list_item_global_results_count_header layout, whose root is itself the only TextView.
 * As a result, getRoot and listItemGlobalResultsCount return the same view. bind does no lookup by
 * id; it only checks for null and casts.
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

public final class ListItemGlobalResultsCountHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so text set here changes the root itself.
   */
  @NonNull
  public final TextView listItemGlobalResultsCount;

  private ListItemGlobalResultsCountHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView listItemGlobalResultsCount) {
    this.rootView = rootView;
    this.listItemGlobalResultsCount = listItemGlobalResultsCount;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGlobalResultsCountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGlobalResultsCountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_global_results_count_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGlobalResultsCountHeaderBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no findViewById call precedes the casts. A null root
    // stops here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts require the root to be a TextView; any other type throws ClassCastException.
    TextView view = (TextView) rootView;
    return new ListItemGlobalResultsCountHeaderBinding((TextView) rootView, view);
  }
}
