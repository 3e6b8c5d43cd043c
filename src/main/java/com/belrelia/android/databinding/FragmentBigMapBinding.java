/*
 * Binds the fragment_big_map layout, holding its LinearLayout root and two MaterialButton views,
 * mapDirectionsBtn and mapPhoneBtn. inflate builds the tree, and bind requires both buttons before
 * creating the binding.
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
import com.google.android.material.button.MaterialButton;

public final class FragmentBigMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mapDirectionsBtn;

  @NonNull
  public final MaterialButton mapPhoneBtn;

  private FragmentBigMapBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton mapDirectionsBtn, @NonNull MaterialButton mapPhoneBtn) {
    this.rootView = rootView;
    this.mapDirectionsBtn = mapDirectionsBtn;
    this.mapPhoneBtn = mapPhoneBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is returned detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching leaves addView to attach only when asked. A null
    // parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.fragment_big_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // If mapDirectionsBtn is absent, the block exits before mapPhoneBtn is checked, so the
      // message names only the first.
      id = R.id.mapDirectionsBtn;
      MaterialButton mapDirectionsBtn = rootView.findViewById(id);
      if (mapDirectionsBtn == null) {
        break missingId;
      }

      id = R.id.mapPhoneBtn;
      MaterialButton mapPhoneBtn = rootView.findViewById(id);
      if (mapPhoneBtn == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentBigMapBinding((LinearLayout) rootView, mapDirectionsBtn, mapPhoneBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
