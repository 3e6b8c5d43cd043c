package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

/**
 * Binding for axs_notification_item, a row of a notification inbox.
 */
public final class AxsNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView axsListItemNotificationImage;

  @NonNull
  public final TextView axsListItemNotificationTitle;

  @NonNull
  public final TextView axsListItemNotificationDate;

  private AxsNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView axsListItemNotificationImage, @NonNull TextView axsListItemNotificationTitle,
      @NonNull TextView axsListItemNotificationDate) {
    this.rootView = rootView;
    this.axsListItemNotificationImage = axsListItemNotificationImage;
    this.axsListItemNotificationTitle = axsListItemNotificationTitle;
    this.axsListItemNotificationDate = axsListItemNotificationDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.axs_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AxsNotificationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.axsListItemNotificationImage;
      ImageView axsListItemNotificationImage = rootView.findViewById(id);
      if (axsListItemNotificationImage == null) {
        break missingId;
      }

      id = R.id.axsListItemNotificationTitle;
      TextView axsListItemNotificationTitle = rootView.findViewById(id);
      if (axsListItemNotificationTitle == null) {
        break missingId;
      }

      id = R.id.axsListItemNotificationDate;
      TextView axsListItemNotificationDate = rootView.findViewById(id);
      if (axsListItemNotificationDate == null) {
        break missingId;
      }

      return new AxsNotificationItemBinding((LinearLayout) rootView, axsListItemNotificationImage,
          axsListItemNotificationTitle, axsListItemNotificationDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
