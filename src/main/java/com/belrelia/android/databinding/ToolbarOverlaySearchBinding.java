/*
 * Binds the root FrameLayout of the toolbar_overlay_search layout to five children: the
 * clear-input, collapse, search-text icon and select-location image views, plus the text input.
 * Callers get the tree from inflate or pass an existing one to bind. Either way, bind resolves all
 * five ids before it builds the binding, so a returned instance never holds a null field. A
 * missing child ends binding with a NullPointerException naming its resource, and the root must be
 * a FrameLayout for the final cast to succeed.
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

public final class ToolbarOverlaySearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView searchToolbarOverlayClearInputBtn;

  @NonNull
  public final ImageView searchToolbarOverlayCollapseBtn;

  @NonNull
  public final EditText searchToolbarOverlayInput;

  @NonNull
  public final ImageView searchToolbarOverlaySearchTextIcon;

  @NonNull
  public final ImageView searchToolbarOverlaySelectLocationBtn;

  private ToolbarOverlaySearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView searchToolbarOverlayClearInputBtn,
      @NonNull ImageView searchToolbarOverlayCollapseBtn,
      @NonNull EditText searchToolbarOverlayInput,
      @NonNull ImageView searchToolbarOverlaySearchTextIcon,
      @NonNull ImageView searchToolbarOverlaySelectLocationBtn) {
    this.rootView = rootView;
    this.searchToolbarOverlayClearInputBtn = searchToolbarOverlayClearInputBtn;
    this.searchToolbarOverlayCollapseBtn = searchToolbarOverlayCollapseBtn;
    this.searchToolbarOverlayInput = searchToolbarOverlayInput;
    this.searchToolbarOverlaySearchTextIcon = searchToolbarOverlaySearchTextIcon;
    this.searchToolbarOverlaySelectLocationBtn = searchToolbarOverlaySelectLocationBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarOverlaySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarOverlaySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root even when a
    // parent is given; the parent only supplies layout params until the view is added below.
    @NonNull View root = inflater.inflate(R.layout.toolbar_overlay_search, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarOverlaySearchBinding bind(@NonNull View rootView) {
    // id tracks the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in declaration order and stop at the first null; if both the input and the
    // select-location button are missing, only the input's id reaches the message.
    missingId: {
      id = R.id.searchToolbarOverlayClearInputBtn;
      ImageView searchToolbarOverlayClearInputBtn = rootView.findViewById(id);
      if (searchToolbarOverlayClearInputBtn == null) {
        break missingId;
      }

      id = R.id.searchToolbarOverlayCollapseBtn;
      ImageView searchToolbarOverlayCollapseBtn = rootView.findViewById(id);
      if (searchToolbarOverlayCollapseBtn == null) {
        break missingId;
      }

      id = R.id.searchToolbarOverlayInput;
      EditText searchToolbarOverlayInput = rootView.findViewById(id);
      if (searchToolbarOverlayInput == null) {
        break missingId;
      }

      id = R.id.searchToolbarOverlaySearchTextIcon;
      ImageView searchToolbarOverlaySearchTextIcon = rootView.findViewById(id);
      if (searchToolbarOverlaySearchTextIcon == null) {
        break missingId;
      }

      id = R.id.searchToolbarOverlaySelectLocationBtn;
      ImageView searchToolbarOverlaySelectLocationBtn = rootView.findViewById(id);
      if (searchToolbarOverlaySelectLocationBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws a ClassCastException
      // for a root that is not a FrameLayout.
      return new ToolbarOverlaySearchBinding((FrameLayout) rootView,
          searchToolbarOverlayClearInputBtn, searchToolbarOverlayCollapseBtn,
          searchToolbarOverlayInput, searchToolbarOverlaySearchTextIcon,
          searchToolbarOverlaySelectLocationBtn);
    }
    // Reads the name of the id left by the last lookup, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
