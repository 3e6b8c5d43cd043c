/*
 * Wraps the single-notification layout, whose root is a ScrollView, in a holder for its image,
 * message and title views. inflate builds the tree from R.layout.fragment_notification and passes
 * it to bind. bind finds the three views in that order and fails on the first one that is absent.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTitle;

  private FragmentNotificationBinding(@NonNull ScrollView rootView,
      @NonNull ImageView notificationImage, @NonNull TextView notificationMessage,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationImage = notificationImage;
    this.notificationMessage = notificationMessage;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params. addView
    // then attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out keeps id at the failed lookup. With image and message present but no title, id
    // is R.id.notificationTitle and the exception names that resource.
    missingId: {
      id = R.id.notificationImage;
      ImageView notificationImage = (ImageView) rootView.findViewById(id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = (TextView) rootView.findViewById(id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = (TextView) rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView, matching getRoot's return type, or this cast throws
      // ClassCastException.
      return new FragmentNotificationBinding((ScrollView) rootView, notificationImage,
          notificationMessage, notificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
