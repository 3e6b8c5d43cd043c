/*
 * Wraps the list_item_global_event layout, a ConstraintLayout root holding an AXSEventView and a
 * status TextView. Callers either inflate the layout or pass an existing view to bind. Both paths
 * resolve the two children by id and build an immutable binding, or throw a NullPointerException
 * naming the first missing id.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.template.AXSEventView;

public final class ListItemGlobalEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AXSEventView listItemGlobalEventContent;

  @NonNull
  public final TextView listItemGlobalEventStatus;

  /**
   * Private; bind is the only place that builds an instance.
   */
  private ListItemGlobalEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull AXSEventView listItemGlobalEventContent,
      @NonNull TextView listItemGlobalEventStatus) {
    this.rootView = rootView;
    this.listItemGlobalEventContent = listItemGlobalEventContent;
    this.listItemGlobalEventStatus = listItemGlobalEventStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGlobalEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGlobalEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent while
    // leaving the root unattached until addView.
    View root = inflater.inflate(R.layout.list_item_global_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGlobalEventBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // If the content view is found but the status text is not, id becomes the status id and the
    // break skips the return. This means only the first missing view is ever reported.
    missingId: {
      AXSEventView listItemGlobalEventContent = rootView.findViewById(R.id.listItemGlobalEventContent);
      if (listItemGlobalEventContent == null) {
        id = R.id.listItemGlobalEventContent;
        break missingId;
      }

      TextView listItemGlobalEventStatus = rootView.findViewById(R.id.listItemGlobalEventStatus);
      if (listItemGlobalEventStatus == null) {
        id = R.id.listItemGlobalEventStatus;
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new ListItemGlobalEventBinding((ConstraintLayout) rootView, listItemGlobalEventContent,
          listItemGlobalEventStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
