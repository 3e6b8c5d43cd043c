/*
 * Binds the dialog_app_rating layout, whose LinearLayout root holds a cancel button, a RatingBar
 * and a submit button. inflate creates the tree and then calls bind. bind requires all three views
 * and throws, naming the first one it cannot find. The result exposes the three views as final
 * fields.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class DialogAppRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three view fields are assigned once in the constructor, which only bind calls, and only
   * after each lookup returned non-null.
   */
  @NonNull
  public final Button axsDialogRatingCancelBtn;

  @NonNull
  public final RatingBar axsDialogRatingStars;

  @NonNull
  public final Button axsDialogRatingSubmitBtn;

  private DialogAppRatingBinding(@NonNull LinearLayout rootView,
      @NonNull Button axsDialogRatingCancelBtn, @NonNull RatingBar axsDialogRatingStars,
      @NonNull Button axsDialogRatingSubmitBtn) {
    this.rootView = rootView;
    this.axsDialogRatingCancelBtn = axsDialogRatingCancelBtn;
    this.axsDialogRatingStars = axsDialogRatingStars;
    this.axsDialogRatingSubmitBtn = axsDialogRatingSubmitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_rating, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppRatingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The order of these lookups decides which view is named when several are absent. With
      // cancel and stars both missing, only axsDialogRatingCancelBtn is reported.
      id = R.id.axsDialogRatingCancelBtn;
      Button axsDialogRatingCancelBtn = rootView.findViewById(id);
      if (axsDialogRatingCancelBtn == null) {
        break missingId;
      }

      id = R.id.axsDialogRatingStars;
      RatingBar axsDialogRatingStars = rootView.findViewById(id);
      if (axsDialogRatingStars == null) {
        break missingId;
      }

      id = R.id.axsDialogRatingSubmitBtn;
      Button axsDialogRatingSubmitBtn = rootView.findViewById(id);
      if (axsDialogRatingSubmitBtn == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the bound view is not a LinearLayout.
      return new DialogAppRatingBinding((LinearLayout) rootView, axsDialogRatingCancelBtn,
          axsDialogRatingStars, axsDialogRatingSubmitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
