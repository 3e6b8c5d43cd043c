/*
 * Binds the list_item_vaccination_consent_safety_badge layout, a LinearLayout root with an image
 * and a title TextView. inflate creates the view tree and delegates to bind, which finds the image
 * and then the title by id and builds the binding only when both exist.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemVaccinationConsentSafetyBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listItemVaccinationConsentSafetyBadgeItemImage;

  @NonNull
  public final TextView listItemVaccinationConsentSafetyBadgeItemTitle;

  private ListItemVaccinationConsentSafetyBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listItemVaccinationConsentSafetyBadgeItemImage,
      @NonNull TextView listItemVaccinationConsentSafetyBadgeItemTitle) {
    this.rootView = rootView;
    this.listItemVaccinationConsentSafetyBadgeItemImage = listItemVaccinationConsentSafetyBadgeItemImage;
    this.listItemVaccinationConsentSafetyBadgeItemTitle = listItemVaccinationConsentSafetyBadgeItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVaccinationConsentSafetyBadgeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVaccinationConsentSafetyBadgeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters while attachToRoot false keeps the inflated LinearLayout
    // as the return value; when attachToParent is true parent is dereferenced and must not be
    // null.
    View root = inflater.inflate(R.layout.list_item_vaccination_consent_safety_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVaccinationConsentSafetyBadgeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // On the first null lookup control jumps past the return to the exception code, with id left
    // on the missing view.
    missingId: {
      id = R.id.listItemVaccinationConsentSafetyBadgeItemImage;
      // The ImageView type is enforced by a cast on assignment, so a different view class under
      // this id fails with ClassCastException.
      ImageView listItemVaccinationConsentSafetyBadgeItemImage = rootView.findViewById(id);
      if (listItemVaccinationConsentSafetyBadgeItemImage == null) {
        break missingId;
      }

      id = R.id.listItemVaccinationConsentSafetyBadgeItemTitle;
      TextView listItemVaccinationConsentSafetyBadgeItemTitle = rootView.findViewById(id);
      if (listItemVaccinationConsentSafetyBadgeItemTitle == null) {
        break missingId;
      }

      return new ListItemVaccinationConsentSafetyBadgeBinding((LinearLayout) rootView,
          listItemVaccinationConsentSafetyBadgeItemImage,
          listItemVaccinationConsentSafetyBadgeItemTitle);
    }
    // If both children are absent only the image is named, because it is searched first and the
    // title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
