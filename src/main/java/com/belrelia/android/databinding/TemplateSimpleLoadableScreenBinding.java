/*
 * Gives typed, non-null access to the root ConstraintLayout of the template_simple_loadable_screen
 * layout and five of its children: an error Group, a header and a message text, a progress bar and
 * a reload button. The inflate overloads build the view tree and pass it to bind. bind looks up
 * each child by id and stops with a NullPointerException naming the first id it cannot find. All
 * fields are final, so each binding stays tied to the views it was built with.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class TemplateSimpleLoadableScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group loadableScreenErrorGroup;

  @NonNull
  public final TextView loadableScreenMessageHeader;

  @NonNull
  public final TextView loadableScreenMessageText;

  @NonNull
  public final ProgressBar loadableScreenProgress;

  @NonNull
  public final Button loadableScreenReloadBtn;

  private TemplateSimpleLoadableScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group loadableScreenErrorGroup, @NonNull TextView loadableScreenMessageHeader,
      @NonNull TextView loadableScreenMessageText, @NonNull ProgressBar loadableScreenProgress,
      @NonNull Button loadableScreenReloadBtn) {
    this.rootView = rootView;
    this.loadableScreenErrorGroup = loadableScreenErrorGroup;
    this.loadableScreenMessageHeader = loadableScreenMessageHeader;
    this.loadableScreenMessageText = loadableScreenMessageText;
    this.loadableScreenProgress = loadableScreenProgress;
    this.loadableScreenReloadBtn = loadableScreenReloadBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateSimpleLoadableScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateSimpleLoadableScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attach set to false, so inflate returns the new view itself
    // rather than the parent, while the parent still supplies its layout params; attaching is done
    // by hand next.
    @NonNull View root = inflater.inflate(R.layout.template_simple_loadable_screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateSimpleLoadableScreenBinding bind(@NonNull View rootView) {
    // id tracks the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id, so only
    // the first missing view in this order is reported: with both the header and the button
    // absent, the message names the header.
    missingId: {
      id = R.id.loadableScreenErrorGroup;
      Group loadableScreenErrorGroup = rootView.findViewById(id);
      if (loadableScreenErrorGroup == null) {
        break missingId;
      }

      id = R.id.loadableScreenMessageHeader;
      TextView loadableScreenMessageHeader = rootView.findViewById(id);
      if (loadableScreenMessageHeader == null) {
        break missingId;
      }

      id = R.id.loadableScreenMessageText;
      TextView loadableScreenMessageText = rootView.findViewById(id);
      if (loadableScreenMessageText == null) {
        break missingId;
      }

      id = R.id.loadableScreenProgress;
      ProgressBar loadableScreenProgress = rootView.findViewById(id);
      if (loadableScreenProgress == null) {
        break missingId;
      }

      id = R.id.loadableScreenReloadBtn;
      Button loadableScreenReloadBtn = rootView.findViewById(id);
      if (loadableScreenReloadBtn == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other type throws a
      // ClassCastException.
      return new TemplateSimpleLoadableScreenBinding((ConstraintLayout) rootView,
          loadableScreenErrorGroup, loadableScreenMessageHeader, loadableScreenMessageText,
          loadableScreenProgress, loadableScreenReloadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
