package com.belrelia.android.databinding;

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

import com.belrelia.android.R;

/**
 * A view binding for the {@code fragment_inbox_notification_details.xml} layout file which contains
 * views for displaying notification details.
 */
public final class FragmentInboxNotificationDetailsBinding implements ViewBinding {
  /**
   * The root view of the binding, which contains all the views defined in the layout file.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A view for displaying the notification content.
   */
  @NonNull
  public final ScrollView notificationDetailsContent;

  /**
   * An image view for displaying an image associated with the notification.
   */
  @NonNull
  public final ImageView notificationDetailsImage;

  /**
   * A text view for displaying the notification message.
   */
  @NonNull
  public final TextView notificationDetailsMessage;

  /**
   * A text view for displaying the title of the notification.
   */
  @NonNull
  public final TextView notificationDetailsTitle;

  /**
   * Private constructor for the ViewBinding class.
   *
   * @param rootView The root view of the binding.
   * @param notificationDetailsContent The view for displaying notification content.
   * @param notificationDetailsImage The image view for displaying an associated image.
   * @param notificationDetailsMessage The text view for displaying the notification message.
   * @param notificationDetailsTitle The text view for displaying the notification title.
   */
  private FragmentInboxNotificationDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView notificationDetailsContent, @NonNull ImageView notificationDetailsImage,
      @NonNull TextView notificationDetailsMessage, @NonNull TextView notificationDetailsTitle) {
    // The fields are final and assigned once. Views are never re-resolved, so a binding stays tied
    // to the tree it was built from.
    this.rootView = rootView;
    this.notificationDetailsContent = notificationDetailsContent;
    this.notificationDetailsImage = notificationDetailsImage;
    this.notificationDetailsMessage = notificationDetailsMessage;
    this.notificationDetailsTitle = notificationDetailsTitle;
  }

  /**
   * Returns the root view of the binding.
   *
   * @return The root view of the binding, which is the {@code FrameLayout} defined in the layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout for this binding.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @return The inflated {@code FragmentInboxNotificationDetailsBinding}.
   */
  @NonNull
  public static FragmentInboxNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container. The caller is
    // responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout for this binding with an optional parent ViewGroup.
   *
   * @param inflater The LayoutInflater used to inflate the layout.
   * @param parent The optional parent ViewGroup.
   * @param attachToParent Whether to attach the inflated View to the parent ViewGroup.
   * @return The inflated {@code FragmentInboxNotificationDetailsBinding}.
   */
  @NonNull
  public static FragmentInboxNotificationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the returned view is always the layout
    // root, even when the caller attaches it. The parent is passed only so the root's layout
    // params can be generated.
    View root = inflater.inflate(R.layout.fragment_inbox_notification_details, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to the {@code FragmentInboxNotificationDetailsBinding}.
   *
   * @param rootView The root view to bind.
   * @return The {@code FragmentInboxNotificationDetailsBinding} bound to the given view.
   * @throws NullPointerException If any required views are missing.
   */
  @NonNull
  public static FragmentInboxNotificationDetailsBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the view that failed.
    int id;
    // The lookups run in a fixed order, and the first missing view breaks out of this block to the
    // throw. Any later missing views go unreported until that one is restored.
    missingId: {
      id = R.id.notificationDetailsContent;
      // findViewById also matches rootView itself and returns the first match in the tree. A
      // duplicate id can bind an unintended view.
      ScrollView notificationDetailsContent = rootView.findViewById(id);
      if (notificationDetailsContent == null) {
        break missingId;
      }

      id = R.id.notificationDetailsImage;
      ImageView notificationDetailsImage = rootView.findViewById(id);
      if (notificationDetailsImage == null) {
        break missingId;
      }

      id = R.id.notificationDetailsMessage;
      TextView notificationDetailsMessage = rootView.findViewById(id);
      if (notificationDetailsMessage == null) {
        break missingId;
      }

      id = R.id.notificationDetailsTitle;
      TextView notificationDetailsTitle = rootView.findViewById(id);
      if (notificationDetailsTitle == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout root is not a FrameLayout, even though
      // every lookup above succeeded.
      return new FragmentInboxNotificationDetailsBinding((FrameLayout) rootView,
          notificationDetailsContent, notificationDetailsImage, notificationDetailsMessage,
          notificationDetailsTitle);
    }
    // Reached only through a break. getResourceName converts the numeric id into its resource name
    // so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
