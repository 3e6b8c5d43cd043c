/*
 * Binds the list_item_search_result_page layout: a FrameLayout root with a RecyclerView, an
 * included loader layout and a LinearLayout group. bind looks the three up in order, wrapping the
 * loader view in its own TemplateSimpleLoadableScreenBinding, and throws naming the first id it
 * cannot find. inflate only builds the tree and delegates to bind.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemSearchResultPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listItemSearchResultsPageList;

  /**
   * Nested binding for the included loader layout, built from the view carrying the
   * listItemSearchResultsPageLoader id.
   */
  @NonNull
  public final TemplateSimpleLoadableScreenBinding listItemSearchResultsPageLoader;

  @NonNull
  public final LinearLayout listItemSearchResultsPageNoResultsGroup;

  private ListItemSearchResultPageBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listItemSearchResultsPageList,
      @NonNull TemplateSimpleLoadableScreenBinding listItemSearchResultsPageLoader,
      @NonNull LinearLayout listItemSearchResultsPageNoResultsGroup) {
    this.rootView = rootView;
    this.listItemSearchResultsPageList = listItemSearchResultsPageList;
    this.listItemSearchResultsPageLoader = listItemSearchResultsPageLoader;
    this.listItemSearchResultsPageNoResultsGroup = listItemSearchResultsPageNoResultsGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchResultPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters; attaching is done with addView only when attachToParent is
    // true, so parent must be non-null then.
    View root = inflater.inflate(R.layout.list_item_search_result_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchResultPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.listItemSearchResultsPageList;
      RecyclerView listItemSearchResultsPageList = rootView.findViewById(id);
      if (listItemSearchResultsPageList == null) {
        break missingId;
      }

      id = R.id.listItemSearchResultsPageLoader;
      // Fetched as a plain View and handed to TemplateSimpleLoadableScreenBinding.bind below; only
      // the wrapped binding is kept.
      View listItemSearchResultsPageLoader = rootView.findViewById(id);
      if (listItemSearchResultsPageLoader == null) {
        break missingId;
      }
      // This runs before the no-results group is looked up, so any exception thrown by the nested
      // bind leaves this method before that lookup happens.
      TemplateSimpleLoadableScreenBinding binding_listItemSearchResultsPageLoader = TemplateSimpleLoadableScreenBinding.bind(listItemSearchResultsPageLoader);

      id = R.id.listItemSearchResultsPageNoResultsGroup;
      LinearLayout listItemSearchResultsPageNoResultsGroup = rootView.findViewById(id);
      if (listItemSearchResultsPageNoResultsGroup == null) {
        break missingId;
      }

      return new ListItemSearchResultPageBinding((FrameLayout) rootView,
          listItemSearchResultsPageList, binding_listItemSearchResultsPageLoader,
          listItemSearchResultsPageNoResultsGroup);
    }
    // Only the first missing id in lookup order is named: if the list is absent, the loader and
    // group are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
