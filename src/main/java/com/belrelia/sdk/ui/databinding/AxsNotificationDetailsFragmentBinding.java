/*
 * Gives typed access to the views of the notification details layout: a scrolling content area, an
 * image, title and message text, and a nested loadable-screen binding for the loader. Either
 * inflate overload creates the view tree and passes it to bind. bind finds every required view by
 * ID and builds the object through the private constructor, so every field is set once bind
 * returns.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

public final class AxsNotificationDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView axsNotificationDetailsContent;

  @NonNull
  public final ImageView axsNotificationDetailsImage;

  /**
   * The loader is held as its own binding rather than a plain view, so its inner views are reached
   * through it.
   */
  @NonNull
  public final AxsTemplateSimpleLoadableScreenBinding axsNotificationDetailsLoader;

  @NonNull
  public final TextView axsNotificationDetailsMessage;

  @NonNull
  public final TextView axsNotificationDetailsTitle;

  private AxsNotificationDetailsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView axsNotificationDetailsContent,
      @NonNull ImageView axsNotificationDetailsImage,
      @NonNull AxsTemplateSimpleLoadableScreenBinding axsNotificationDetailsLoader,
      @NonNull TextView axsNotificationDetailsMessage, @NonNull TextView axsNotificationDetailsTitle) {
    this.rootView = rootView;
    this.axsNotificationDetailsContent = axsNotificationDetailsContent;
    this.axsNotificationDetailsImage = axsNotificationDetailsImage;
    this.axsNotificationDetailsLoader = axsNotificationDetailsLoader;
    this.axsNotificationDetailsMessage = axsNotificationDetailsMessage;
    this.axsNotificationDetailsTitle = axsNotificationDetailsTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsNotificationDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsNotificationDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.axs_notification_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AxsNotificationDetailsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first missing view breaks out of this block, so the error names only that ID even when
    // later views are missing too.
    missingId: {
      id = R.id.axsNotificationDetailsContent;
      ScrollView axsNotificationDetailsContent = rootView.findViewById(id);
      if (axsNotificationDetailsContent == null) {
        break missingId;
      }

      id = R.id.axsNotificationDetailsImage;
      ImageView axsNotificationDetailsImage = rootView.findViewById(id);
      if (axsNotificationDetailsImage == null) {
        break missingId;
      }

      id = R.id.axsNotificationDetailsLoader;
      View axsNotificationDetailsLoader = rootView.findViewById(id);
      if (axsNotificationDetailsLoader == null) {
        break missingId;
      }
      // The included loader view is checked by its own binding, which can throw the same kind of
      // error for its inner views.
      AxsTemplateSimpleLoadableScreenBinding binding_axsNotificationDetailsLoader = AxsTemplateSimpleLoadableScreenBinding.bind(axsNotificationDetailsLoader);

      id = R.id.axsNotificationDetailsMessage;
      TextView axsNotificationDetailsMessage = rootView.findViewById(id);
      if (axsNotificationDetailsMessage == null) {
        break missingId;
      }

      id = R.id.axsNotificationDetailsTitle;
      TextView axsNotificationDetailsTitle = rootView.findViewById(id);
      if (axsNotificationDetailsTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new AxsNotificationDetailsFragmentBinding((FrameLayout) rootView,
          axsNotificationDetailsContent, axsNotificationDetailsImage,
          binding_axsNotificationDetailsLoader, axsNotificationDetailsMessage,
          axsNotificationDetailsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here with its full resource name rather than leaving a null field for
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
