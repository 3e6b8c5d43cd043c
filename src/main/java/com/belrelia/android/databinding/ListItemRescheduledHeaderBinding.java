/*
 * Holds the list_item_rescheduled_header layout: a LinearLayout root containing a RecyclerView
 * list and a subtitle TextView. The inflate overloads delegate to bind, which looks up the list
 * first and then the subtitle. If one is absent, bind throws naming it; otherwise it returns an
 * instance with both fields set.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemRescheduledHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is referenced; any adapter or layout manager has to be attached
   * to it elsewhere through this field.
   */
  @NonNull
  public final RecyclerView listItemRescheduledHeaderList;

  @NonNull
  public final TextView listItemRescheduledHeaderSubtitle;

  private ListItemRescheduledHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listItemRescheduledHeaderList,
      @NonNull TextView listItemRescheduledHeaderSubtitle) {
    this.rootView = rootView;
    this.listItemRescheduledHeaderList = listItemRescheduledHeaderList;
    this.listItemRescheduledHeaderSubtitle = listItemRescheduledHeaderSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRescheduledHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRescheduledHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params; attaching is explicit below and calls
    // addView on parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_rescheduled_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRescheduledHeaderBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.listItemRescheduledHeaderList;
      RecyclerView listItemRescheduledHeaderList = rootView.findViewById(id);
      if (listItemRescheduledHeaderList == null) {
        break missingId;
      }

      id = R.id.listItemRescheduledHeaderSubtitle;
      TextView listItemRescheduledHeaderSubtitle = rootView.findViewById(id);
      if (listItemRescheduledHeaderSubtitle == null) {
        break missingId;
      }

      // Casting to LinearLayout happens last, so a wrong root type surfaces as ClassCastException
      // only after both children are found.
      return new ListItemRescheduledHeaderBinding((LinearLayout) rootView,
          listItemRescheduledHeaderList, listItemRescheduledHeaderSubtitle);
    }
    // If both children are missing, the list's id is reported, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
