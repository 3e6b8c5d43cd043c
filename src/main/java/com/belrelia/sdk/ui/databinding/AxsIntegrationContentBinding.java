package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

/**
 * Binding for axs_integration_content, a merge layout: its views are looked up inside the view
 * the layout was merged into, which is also the root.
 */
public final class AxsIntegrationContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar axsIntegrationToolbar;

  @NonNull
  public final FrameLayout axsIntegrationToolbarGroup;

  @NonNull
  public final FrameLayout axsIntegrationToolbarOverlay;

  private AxsIntegrationContentBinding(@NonNull View rootView, @NonNull Toolbar axsIntegrationToolbar,
      @NonNull FrameLayout axsIntegrationToolbarGroup,
      @NonNull FrameLayout axsIntegrationToolbarOverlay) {
    this.rootView = rootView;
    this.axsIntegrationToolbar = axsIntegrationToolbar;
    this.axsIntegrationToolbarGroup = axsIntegrationToolbarGroup;
    this.axsIntegrationToolbarOverlay = axsIntegrationToolbarOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsIntegrationContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.axs_integration_content, parent);
    return bind(parent);
  }

  @NonNull
  public static AxsIntegrationContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.axsIntegrationToolbar;
      Toolbar axsIntegrationToolbar = rootView.findViewById(id);
      if (axsIntegrationToolbar == null) {
        break missingId;
      }

      id = R.id.axsIntegrationToolbarGroup;
      FrameLayout axsIntegrationToolbarGroup = rootView.findViewById(id);
      if (axsIntegrationToolbarGroup == null) {
        break missingId;
      }

      id = R.id.axsIntegrationToolbarOverlay;
      FrameLayout axsIntegrationToolbarOverlay = rootView.findViewById(id);
      if (axsIntegrationToolbarOverlay == null) {
        break missingId;
      }

      return new AxsIntegrationContentBinding(rootView, axsIntegrationToolbar,
          axsIntegrationToolbarGroup, axsIntegrationToolbarOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
