package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

/**
 * View binding for axs_template_simple_loadable_screen: the progress and the error group with its
 * reload button that the loadable screens include.
 */
public final class AxsTemplateSimpleLoadableScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout axsLoadableScreenErrorGroup;

  @NonNull
  public final ProgressBar axsLoadableScreenProgress;

  @NonNull
  public final Button axsLoadableScreenReloadBtn;

  private AxsTemplateSimpleLoadableScreenBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout axsLoadableScreenErrorGroup,
      @NonNull ProgressBar axsLoadableScreenProgress, @NonNull Button axsLoadableScreenReloadBtn) {
    this.rootView = rootView;
    this.axsLoadableScreenErrorGroup = axsLoadableScreenErrorGroup;
    this.axsLoadableScreenProgress = axsLoadableScreenProgress;
    this.axsLoadableScreenReloadBtn = axsLoadableScreenReloadBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsTemplateSimpleLoadableScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.axs_template_simple_loadable_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AxsTemplateSimpleLoadableScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.axsLoadableScreenErrorGroup;
      LinearLayout axsLoadableScreenErrorGroup = rootView.findViewById(id);
      if (axsLoadableScreenErrorGroup == null) {
        break missingId;
      }

      id = R.id.axsLoadableScreenProgress;
      ProgressBar axsLoadableScreenProgress = rootView.findViewById(id);
      if (axsLoadableScreenProgress == null) {
        break missingId;
      }

      id = R.id.axsLoadableScreenReloadBtn;
      Button axsLoadableScreenReloadBtn = rootView.findViewById(id);
      if (axsLoadableScreenReloadBtn == null) {
        break missingId;
      }

      return new AxsTemplateSimpleLoadableScreenBinding((FrameLayout) rootView,
          axsLoadableScreenErrorGroup, axsLoadableScreenProgress, axsLoadableScreenReloadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
