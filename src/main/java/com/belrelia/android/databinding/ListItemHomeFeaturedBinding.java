/*
 * Wraps the list_item_home_featured layout: a ConstraintLayout root holding a CardView, an
 * AXSEventView for the event details and an ImageView. The inflate overloads create the views, and
 * bind resolves all three children by id into final fields. A missing child stops binding with a
 * NullPointerException naming its resource.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.template.AXSEventView;

public final class ListItemHomeFeaturedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView listItemHomeCard;

  @NonNull
  public final AXSEventView listItemHomeEventInfo;

  @NonNull
  public final ImageView listItemHomeImageView;

  /**
   * Private; instances exist only once bind has found all three views.
   */
  private ListItemHomeFeaturedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView listItemHomeCard, @NonNull AXSEventView listItemHomeEventInfo,
      @NonNull ImageView listItemHomeImageView) {
    this.rootView = rootView;
    this.listItemHomeCard = listItemHomeCard;
    this.listItemHomeEventInfo = listItemHomeEventInfo;
    this.listItemHomeImageView = listItemHomeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root; attaching is a separate addView that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_home_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeFeaturedBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Lookups run card, then event info, then image. If both event info and image are absent, only
    // the event info id is reported, because its break leaves the block first.
    missingId: {
      CardView listItemHomeCard = rootView.findViewById(R.id.listItemHomeCard);
      if (listItemHomeCard == null) {
        id = R.id.listItemHomeCard;
        break missingId;
      }

      AXSEventView listItemHomeEventInfo = rootView.findViewById(R.id.listItemHomeEventInfo);
      if (listItemHomeEventInfo == null) {
        id = R.id.listItemHomeEventInfo;
        break missingId;
      }

      ImageView listItemHomeImageView = rootView.findViewById(R.id.listItemHomeImageView);
      if (listItemHomeImageView == null) {
        id = R.id.listItemHomeImageView;
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ListItemHomeFeaturedBinding((ConstraintLayout) rootView, listItemHomeCard,
          listItemHomeEventInfo, listItemHomeImageView);
    }
    // The full resource name in the message points to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
