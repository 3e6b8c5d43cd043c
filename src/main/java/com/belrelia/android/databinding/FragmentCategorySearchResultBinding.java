/*
 * Binds the fragment_category_search_result layout: a RecyclerView for results and an included
 * loading screen wrapped in a nested TemplateSimpleLoadableScreenBinding. bind finds the list,
 * then the include root, and binds the include through its own bind method. Only then does it
 * build this object, so both fields are non-null once a binding exists. A missing view ends bind
 * with a NullPointerException naming its resource id.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class FragmentCategorySearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView categorySearchResultList;

  /**
   * Nested binding for the included loader; its children are reached through this object.
   */
  @NonNull
  public final TemplateSimpleLoadableScreenBinding categorySearchResultLoader;

  private FragmentCategorySearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView categorySearchResultList,
      @NonNull TemplateSimpleLoadableScreenBinding categorySearchResultLoader) {
    this.rootView = rootView;
    this.categorySearchResultList = categorySearchResultList;
    this.categorySearchResultLoader = categorySearchResultLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategorySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategorySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. attachToParent true requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.fragment_category_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategorySearchResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.categorySearchResultList;
      RecyclerView categorySearchResultList = rootView.findViewById(id);
      if (categorySearchResultList == null) {
        break missingId;
      }

      // The include is found by its id in this layout and kept as a plain View, since its own bind
      // needs only the root.
      id = R.id.categorySearchResultLoader;
      View categorySearchResultLoader = rootView.findViewById(id);
      if (categorySearchResultLoader == null) {
        break missingId;
      }
      // Failures inside the included layout surface from this call, after the list has already
      // been found.
      TemplateSimpleLoadableScreenBinding binding_categorySearchResultLoader = TemplateSimpleLoadableScreenBinding.bind(categorySearchResultLoader);

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new FragmentCategorySearchResultBinding((FrameLayout) rootView,
          categorySearchResultList, binding_categorySearchResultLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
