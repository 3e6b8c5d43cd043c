/*
 * Wraps the list_item_home_featured_loading layout, a LinearLayout root holding the placeholder
 * views for a featured item still loading: an image placeholder, a ShimmerView and three numbered
 * shimmer views. bind resolves all five by id in declaration order and builds a binding with final
 * fields. It throws a NullPointerException naming the first id that cannot be found.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.ShimmerView;

public final class ListItemHomeFeaturedLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class in the layout satisfies this lookup. Only
   * listItemHomeLoadingImageEffect has a specific type.
   */
  @NonNull
  public final View listItemHomeLoadingImage;

  @NonNull
  public final ShimmerView listItemHomeLoadingImageEffect;

  /**
   * The three numbered shimmer views are separate lookups; bind requires all three.
   */
  @NonNull
  public final View listItemHomeLoadingShimmer1;

  @NonNull
  public final View listItemHomeLoadingShimmer2;

  @NonNull
  public final View listItemHomeLoadingShimmer3;

  /**
   * Private; only bind calls it, after each of the five lookups has succeeded.
   */
  private ListItemHomeFeaturedLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull View listItemHomeLoadingImage, @NonNull ShimmerView listItemHomeLoadingImageEffect,
      @NonNull View listItemHomeLoadingShimmer1, @NonNull View listItemHomeLoadingShimmer2,
      @NonNull View listItemHomeLoadingShimmer3) {
    this.rootView = rootView;
    this.listItemHomeLoadingImage = listItemHomeLoadingImage;
    this.listItemHomeLoadingImageEffect = listItemHomeLoadingImageEffect;
    this.listItemHomeLoadingShimmer1 = listItemHomeLoadingShimmer1;
    this.listItemHomeLoadingShimmer2 = listItemHomeLoadingShimmer2;
    this.listItemHomeLoadingShimmer3 = listItemHomeLoadingShimmer3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeFeaturedLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeFeaturedLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root. The optional addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_home_featured_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeFeaturedLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Example: if Shimmer2 is missing, the image, effect and Shimmer1 are found first. id is then
    // set to the Shimmer2 id, the break skips the return, and Shimmer3 is never looked up.
    missingId: {
      View listItemHomeLoadingImage = rootView.findViewById(R.id.listItemHomeLoadingImage);
      if (listItemHomeLoadingImage == null) {
        id = R.id.listItemHomeLoadingImage;
        break missingId;
      }

      ShimmerView listItemHomeLoadingImageEffect = rootView.findViewById(R.id.listItemHomeLoadingImageEffect);
      if (listItemHomeLoadingImageEffect == null) {
        id = R.id.listItemHomeLoadingImageEffect;
        break missingId;
      }

      View listItemHomeLoadingShimmer1 = rootView.findViewById(R.id.listItemHomeLoadingShimmer1);
      if (listItemHomeLoadingShimmer1 == null) {
        id = R.id.listItemHomeLoadingShimmer1;
        break missingId;
      }

      View listItemHomeLoadingShimmer2 = rootView.findViewById(R.id.listItemHomeLoadingShimmer2);
      if (listItemHomeLoadingShimmer2 == null) {
        id = R.id.listItemHomeLoadingShimmer2;
        break missingId;
      }

      View listItemHomeLoadingShimmer3 = rootView.findViewById(R.id.listItemHomeLoadingShimmer3);
      if (listItemHomeLoadingShimmer3 == null) {
        id = R.id.listItemHomeLoadingShimmer3;
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException follows.
      return new ListItemHomeFeaturedLoadingBinding((LinearLayout) rootView,
          listItemHomeLoadingImage, listItemHomeLoadingImageEffect, listItemHomeLoadingShimmer1,
          listItemHomeLoadingShimmer2, listItemHomeLoadingShimmer3);
    }
    // The resource name, in the form package:type/entry, names the missing view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
