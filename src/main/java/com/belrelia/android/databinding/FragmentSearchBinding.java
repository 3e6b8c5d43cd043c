/*
 * Wraps the search layout, whose only bound view is its FrameLayout root, so bind needs no lookups
 * by id.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout searchRootGroup;

  private FragmentSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout searchRootGroup) {
    this.rootView = rootView;
    this.searchRootGroup = searchRootGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it;
    // inflation itself only borrows its layout params.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A null root is rejected at once with a NullPointerException whose message is the parameter
    // name, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // searchRootGroup and rootView are the same object. A root of any type other than FrameLayout
    // throws ClassCastException here.
    FrameLayout searchRootGroup = (FrameLayout) rootView;

    return new FragmentSearchBinding((FrameLayout) rootView, searchRootGroup);
  }
}
