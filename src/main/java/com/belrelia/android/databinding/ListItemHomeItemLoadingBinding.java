/*
 * Holds references to the list_item_home_item_loading layout: a CardView root, exposed twice, plus
 * an image placeholder and three shimmer views, all typed only as plain View. The inflate
 * overloads hand the inflated root to bind. bind casts the root, then checks the four child ids in
 * the order image, shimmer1, shimmer2, shimmer3. It throws on the first missing id; otherwise it
 * fills every final field through the private constructor.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemHomeItemLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same instance as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final CardView listItemHomeCard;

  /**
   * Typed as View, so any widget carrying this id satisfies the lookup and no cast is applied to
   * it.
   */
  @NonNull
  public final View listItemHomePlainLoadingImage;

  @NonNull
  public final View listItemHomePlainLoadingShimmer1;

  @NonNull
  public final View listItemHomePlainLoadingShimmer2;

  @NonNull
  public final View listItemHomePlainLoadingShimmer3;

  private ListItemHomeItemLoadingBinding(@NonNull CardView rootView,
      @NonNull CardView listItemHomeCard, @NonNull View listItemHomePlainLoadingImage,
      @NonNull View listItemHomePlainLoadingShimmer1,
      @NonNull View listItemHomePlainLoadingShimmer2,
      @NonNull View listItemHomePlainLoadingShimmer3) {
    this.rootView = rootView;
    this.listItemHomeCard = listItemHomeCard;
    this.listItemHomePlainLoadingImage = listItemHomePlainLoadingImage;
    this.listItemHomePlainLoadingShimmer1 = listItemHomePlainLoadingShimmer1;
    this.listItemHomePlainLoadingShimmer2 = listItemHomePlainLoadingShimmer2;
    this.listItemHomePlainLoadingShimmer3 = listItemHomePlainLoadingShimmer3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attachment is deferred; with attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.list_item_home_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeItemLoadingBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    CardView listItemHomeCard = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.listItemHomePlainLoadingImage;
      View listItemHomePlainLoadingImage = rootView.findViewById(id);
      if (listItemHomePlainLoadingImage == null) {
        break missingId;
      }

      // Shimmer lookups run in numeric order, so if both shimmer2 and shimmer3 are absent, the
      // exception names shimmer2.
      id = R.id.listItemHomePlainLoadingShimmer1;
      View listItemHomePlainLoadingShimmer1 = rootView.findViewById(id);
      if (listItemHomePlainLoadingShimmer1 == null) {
        break missingId;
      }

      id = R.id.listItemHomePlainLoadingShimmer2;
      View listItemHomePlainLoadingShimmer2 = rootView.findViewById(id);
      if (listItemHomePlainLoadingShimmer2 == null) {
        break missingId;
      }

      id = R.id.listItemHomePlainLoadingShimmer3;
      View listItemHomePlainLoadingShimmer3 = rootView.findViewById(id);
      if (listItemHomePlainLoadingShimmer3 == null) {
        break missingId;
      }

      return new ListItemHomeItemLoadingBinding((CardView) rootView, listItemHomeCard,
          listItemHomePlainLoadingImage, listItemHomePlainLoadingShimmer1,
          listItemHomePlainLoadingShimmer2, listItemHomePlainLoadingShimmer3);
    }
    // id keeps the last assigned value, which is the one whose lookup returned null, and is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
