/*
 * Wraps the list_item_home_item layout, whose MaterialCardView root is exposed both through
 * getRoot and as listItemHomeCard, next to an AXSEventView for event details and an ImageView. The
 * inflate overloads delegate to bind, which checks the two child ids in order, event info first
 * and then image. bind throws naming the first id that is absent.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.template.AXSEventView;
import com.google.android.material.card.MaterialCardView;

public final class ListItemHomeItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Always the same object as rootView, because bind passes the root itself for both.
   */
  @NonNull
  public final MaterialCardView listItemHomeCard;

  @NonNull
  public final AXSEventView listItemHomeEventInfo;

  @NonNull
  public final ImageView listItemHomeImageView;

  private ListItemHomeItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView listItemHomeCard, @NonNull AXSEventView listItemHomeEventInfo,
      @NonNull ImageView listItemHomeImageView) {
    this.rootView = rootView;
    this.listItemHomeCard = listItemHomeCard;
    this.listItemHomeEventInfo = listItemHomeEventInfo;
    this.listItemHomeImageView = listItemHomeImageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; actual attaching happens on the next lines and
    // calls addView on parent, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    MaterialCardView listItemHomeCard = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.listItemHomeEventInfo;
      AXSEventView listItemHomeEventInfo = rootView.findViewById(id);
      if (listItemHomeEventInfo == null) {
        break missingId;
      }

      id = R.id.listItemHomeImageView;
      ImageView listItemHomeImageView = rootView.findViewById(id);
      if (listItemHomeImageView == null) {
        break missingId;
      }

      return new ListItemHomeItemBinding((MaterialCardView) rootView, listItemHomeCard,
          listItemHomeEventInfo, listItemHomeImageView);
    }
    // Reached only through a break, when id names the lookup that just returned null; if both
    // children are missing, listItemHomeEventInfo is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
