/*
 * Inflates or wraps the list_item_search_history layout, a lone TextView. inflate feeds its root
 * to bind, which casts that root once and keeps it in both the root field and the public title
 * field.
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

import java.util.Objects;

public final class ListItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listItemSearchHistoryTitle;

  private ListItemSearchHistoryBinding(@NonNull TextView rootView,
      @NonNull TextView listItemSearchHistoryTitle) {
    this.rootView = rootView;
    this.listItemSearchHistoryTitle = listItemSearchHistoryTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; addView is called separately when attachToParent is
    // true, so parent must then not be null.
    View root = inflater.inflate(R.layout.list_item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchHistoryBinding bind(@NonNull View rootView) {
    // A null root throws here with a message naming rootView; a root that is not a TextView throws
    // ClassCastException on the next line.
    Objects.requireNonNull(rootView, "rootView");
    return new ListItemSearchHistoryBinding((TextView) rootView, (TextView) rootView);
  }
}
