/*
 * Wraps the root LinearLayout of the tip_special layout, which exposes no child views; inflate
 * builds the tree, and bind only checks and casts the root.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class TipSpecialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TipSpecialBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    @NonNull View root = inflater.inflate(R.layout.tip_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipSpecialBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail here, so a null root would pass the cast
    // unchanged and break getRoot's non-null result; this check rejects it up front.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TipSpecialBinding((LinearLayout) rootView);
  }
}
