/*
 * Binds the list_item_search_suggestion layout: a ConstraintLayout root holding a RecyclerView, a
 * title TextView and a view-all Button. Either inflate overload builds the tree and passes its
 * root to bind, which resolves the three children in order and throws on the first one missing;
 * only then is the binding constructed.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemSearchSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listItemSearchSuggestionList;

  @NonNull
  public final TextView listItemSearchSuggestionTitle;

  @NonNull
  public final Button listItemSearchSuggestionViewAllBtn;

  private ListItemSearchSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listItemSearchSuggestionList,
      @NonNull TextView listItemSearchSuggestionTitle,
      @NonNull Button listItemSearchSuggestionViewAllBtn) {
    this.rootView = rootView;
    this.listItemSearchSuggestionList = listItemSearchSuggestionList;
    this.listItemSearchSuggestionTitle = listItemSearchSuggestionTitle;
    this.listItemSearchSuggestionViewAllBtn = listItemSearchSuggestionViewAllBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated ConstraintLayout is returned; attaching is left to the
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_search_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchSuggestionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is reassigned before each lookup, so after a break it identifies exactly the view that
    // was null.
    missingId: {
      id = R.id.listItemSearchSuggestionList;
      RecyclerView listItemSearchSuggestionList = rootView.findViewById(id);
      if (listItemSearchSuggestionList == null) {
        break missingId;
      }

      id = R.id.listItemSearchSuggestionTitle;
      TextView listItemSearchSuggestionTitle = rootView.findViewById(id);
      if (listItemSearchSuggestionTitle == null) {
        break missingId;
      }

      id = R.id.listItemSearchSuggestionViewAllBtn;
      // The declared type narrows the result of findViewById with a cast, so a view of another
      // class under this id throws ClassCastException.
      Button listItemSearchSuggestionViewAllBtn = rootView.findViewById(id);
      if (listItemSearchSuggestionViewAllBtn == null) {
        break missingId;
      }

      return new ListItemSearchSuggestionBinding((ConstraintLayout) rootView,
          listItemSearchSuggestionList, listItemSearchSuggestionTitle,
          listItemSearchSuggestionViewAllBtn);
    }
    // The message carries the full resource name, so for a missing button it names the
    // listItemSearchSuggestionViewAllBtn id rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
