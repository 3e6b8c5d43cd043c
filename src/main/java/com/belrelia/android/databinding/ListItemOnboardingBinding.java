/*
 * Binds the list_item_onboarding layout: a ConstraintLayout root with a description text, an image
 * and a title text. The inflate overloads hand the inflated root to bind. bind checks the three
 * ids in the order description, image, title and throws on the first one missing; otherwise it
 * builds an instance whose fields stay fixed for its lifetime.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listItemOnboardingDescription;

  @NonNull
  public final ImageView listItemOnboardingImage;

  @NonNull
  public final TextView listItemOnboardingTitle;

  private ListItemOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listItemOnboardingDescription, @NonNull ImageView listItemOnboardingImage,
      @NonNull TextView listItemOnboardingTitle) {
    this.rootView = rootView;
    this.listItemOnboardingDescription = listItemOnboardingDescription;
    this.listItemOnboardingImage = listItemOnboardingImage;
    this.listItemOnboardingTitle = listItemOnboardingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ListItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced false so the returned view is always the layout root that bind
    // expects; a true attachToParent then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.list_item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOnboardingBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    missingId: {
      // The description is checked before the image and title, so if the description and the title
      // are both missing, only the description id appears in the exception.
      id = R.id.listItemOnboardingDescription;
      TextView listItemOnboardingDescription = rootView.findViewById(id);
      if (listItemOnboardingDescription == null) {
        break missingId;
      }

      id = R.id.listItemOnboardingImage;
      ImageView listItemOnboardingImage = rootView.findViewById(id);
      if (listItemOnboardingImage == null) {
        break missingId;
      }

      id = R.id.listItemOnboardingTitle;
      TextView listItemOnboardingTitle = rootView.findViewById(id);
      if (listItemOnboardingTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // every lookup has passed.
      return new ListItemOnboardingBinding((ConstraintLayout) rootView,
          listItemOnboardingDescription, listItemOnboardingImage, listItemOnboardingTitle);
    }
    // id still names the lookup that failed, since each assignment happens just before its own
    // null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
