/*
 * Binds the root FrameLayout of the toolbar_overlay_location_search layout to its clear-input and
 * collapse image views and its text input, so callers use typed fields instead of lookups. inflate
 * creates the tree, optionally adds it to the parent and passes it to bind. bind resolves the
 * three children in a fixed order and throws a NullPointerException carrying the resource name of
 * the first one that is missing.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ToolbarOverlayLocationSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView locationSearchToolbarOverlayClearInputBtn;

  @NonNull
  public final ImageView locationSearchToolbarOverlayCollapseBtn;

  @NonNull
  public final EditText locationSearchToolbarOverlayInput;

  private ToolbarOverlayLocationSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView locationSearchToolbarOverlayClearInputBtn,
      @NonNull ImageView locationSearchToolbarOverlayCollapseBtn,
      @NonNull EditText locationSearchToolbarOverlayInput) {
    this.rootView = rootView;
    this.locationSearchToolbarOverlayClearInputBtn = locationSearchToolbarOverlayClearInputBtn;
    this.locationSearchToolbarOverlayCollapseBtn = locationSearchToolbarOverlayCollapseBtn;
    this.locationSearchToolbarOverlayInput = locationSearchToolbarOverlayInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarOverlayLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarOverlayLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params but
    // returns the root, not the parent, so bind searches the right tree.
    @NonNull View root = inflater.inflate(R.layout.toolbar_overlay_location_search, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarOverlayLocationSearchBinding bind(@NonNull View rootView) {
    // id tracks the view currently looked up, so a missing one can be named in the exception.
    int id;
    // A break leaves id on the view that failed: a layout lacking only the input breaks after the
    // two image lookups succeed, with id set to the input's id.
    missingId: {
      id = R.id.locationSearchToolbarOverlayClearInputBtn;
      ImageView locationSearchToolbarOverlayClearInputBtn = rootView.findViewById(id);
      if (locationSearchToolbarOverlayClearInputBtn == null) {
        break missingId;
      }

      id = R.id.locationSearchToolbarOverlayCollapseBtn;
      ImageView locationSearchToolbarOverlayCollapseBtn = rootView.findViewById(id);
      if (locationSearchToolbarOverlayCollapseBtn == null) {
        break missingId;
      }

      id = R.id.locationSearchToolbarOverlayInput;
      EditText locationSearchToolbarOverlayInput = rootView.findViewById(id);
      if (locationSearchToolbarOverlayInput == null) {
        break missingId;
      }

      return new ToolbarOverlayLocationSearchBinding((FrameLayout) rootView,
          locationSearchToolbarOverlayClearInputBtn, locationSearchToolbarOverlayCollapseBtn,
          locationSearchToolbarOverlayInput);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
