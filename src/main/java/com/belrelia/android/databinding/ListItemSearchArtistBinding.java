/*
 * Inflates or wraps the list_item_search_artist layout, whose root is itself a TextView. Both
 * inflate overloads end in bind, which casts the root and stores it both as the root and as the
 * title field.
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

public final class ListItemSearchArtistBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listItemSearchArtistTitle;

  private ListItemSearchArtistBinding(@NonNull TextView rootView,
      @NonNull TextView listItemSearchArtistTitle) {
    this.rootView = rootView;
    this.listItemSearchArtistTitle = listItemSearchArtistTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, not parent; parent is still
    // passed for its layout parameters, and must be non-null when attachToParent is true because
    // addView is called on it.
    View root = inflater.inflate(R.layout.list_item_search_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchArtistBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // The root is the title, so both fields get the same view; a root that is not a TextView
    // throws ClassCastException here.
    return new ListItemSearchArtistBinding((TextView) rootView, (TextView) rootView);
  }
}
