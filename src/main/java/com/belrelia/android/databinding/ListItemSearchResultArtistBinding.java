/*
 * Binds the list_item_search_result_artist layout: a FrameLayout root wrapping one title TextView.
 * inflate hands the inflated root to bind, which finds the title by id and refuses to build a
 * binding without it.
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

public final class ListItemSearchResultArtistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView listItemSearchResultArtistTitle;

  private ListItemSearchResultArtistBinding(@NonNull FrameLayout rootView,
      @NonNull TextView listItemSearchResultArtistTitle) {
    this.rootView = rootView;
    this.listItemSearchResultArtistTitle = listItemSearchResultArtistTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchResultArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchResultArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the new FrameLayout root; it joins parent only
    // through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_search_result_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchResultArtistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A missing title breaks out with id still naming it; success returns from inside the block,
    // so reaching the code after it always means the lookup failed.
    missingId: {
      id = R.id.listItemSearchResultArtistTitle;
      TextView listItemSearchResultArtistTitle = rootView.findViewById(id);
      if (listItemSearchResultArtistTitle == null) {
        break missingId;
      }

      return new ListItemSearchResultArtistBinding((FrameLayout) rootView,
          listItemSearchResultArtistTitle);
    }
    // getResourceName turns the int id into its full resource name so the exception message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
