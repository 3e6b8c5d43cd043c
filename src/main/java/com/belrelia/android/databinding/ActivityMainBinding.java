/*
 * Holds typed references to the views of the activity_main layout. The inflate methods build the
 * view tree from that layout and hand its root to bind. bind looks up each required child by id
 * and passes them all to the private constructor. A binding is created only once every lookup
 * succeeds, so each public field is non-null and fixed for the life of the object. Callers use
 * getRoot as the content view and reach the bottom bar buttons, the special card with its image
 * and progress bar, and the bar container through the fields.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.FormCardView;
import com.belrelia.sdk.ui.base.utils.widgets.InsetsConstraintLayout;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Typed as InsetsConstraintLayout because bind casts the passed view to that class. A root of
   * another type makes bind fail with ClassCastException after all lookups have succeeded.
   */
  @NonNull
  private final InsetsConstraintLayout rootView;

  @NonNull
  public final ImageButton mainBotBarHome;

  @NonNull
  public final ImageButton mainBotBarMyAccount;

  @NonNull
  public final ImageButton mainBotBarSearch;

  @NonNull
  public final FormCardView mainBotBarSpecial;

  @NonNull
  public final ImageView mainBotBarSpecialItem;

  @NonNull
  public final ProgressBar mainBotBarSpecialProgress;

  @NonNull
  public final ImageButton mainBotBarTickets;

  @NonNull
  public final ConstraintLayout mainBottomNavView;

  private ActivityMainBinding(@NonNull InsetsConstraintLayout rootView,
      @NonNull ImageButton mainBotBarHome, @NonNull ImageButton mainBotBarMyAccount,
      @NonNull ImageButton mainBotBarSearch, @NonNull FormCardView mainBotBarSpecial,
      @NonNull ImageView mainBotBarSpecialItem, @NonNull ProgressBar mainBotBarSpecialProgress,
      @NonNull ImageButton mainBotBarTickets, @NonNull ConstraintLayout mainBottomNavView) {
    this.rootView = rootView;
    this.mainBotBarHome = mainBotBarHome;
    this.mainBotBarMyAccount = mainBotBarMyAccount;
    this.mainBotBarSearch = mainBotBarSearch;
    this.mainBotBarSpecial = mainBotBarSpecial;
    this.mainBotBarSpecialItem = mainBotBarSpecialItem;
    this.mainBotBarSpecialProgress = mainBotBarSpecialProgress;
    this.mainBotBarTickets = mainBotBarTickets;
    this.mainBottomNavView = mainBottomNavView;
  }

  @Override
  @NonNull
  public InsetsConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // while this method decides on attaching. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order and id always holds the one being tried, so only the first
      // missing view is reported. If home and account are found but search is null, the message
      // names mainBotBarSearch even when later views are missing too.
      id = R.id.mainBotBarHome;
      ImageButton mainBotBarHome = rootView.findViewById(id);
      if (mainBotBarHome == null) {
        break missingId;
      }

      id = R.id.mainBotBarMyAccount;
      ImageButton mainBotBarMyAccount = rootView.findViewById(id);
      if (mainBotBarMyAccount == null) {
        break missingId;
      }

      id = R.id.mainBotBarSearch;
      ImageButton mainBotBarSearch = rootView.findViewById(id);
      if (mainBotBarSearch == null) {
        break missingId;
      }

      id = R.id.mainBotBarSpecial;
      FormCardView mainBotBarSpecial = rootView.findViewById(id);
      if (mainBotBarSpecial == null) {
        break missingId;
      }

      id = R.id.mainBotBarSpecialItem;
      ImageView mainBotBarSpecialItem = rootView.findViewById(id);
      if (mainBotBarSpecialItem == null) {
        break missingId;
      }

      id = R.id.mainBotBarSpecialProgress;
      ProgressBar mainBotBarSpecialProgress = rootView.findViewById(id);
      if (mainBotBarSpecialProgress == null) {
        break missingId;
      }

      id = R.id.mainBotBarTickets;
      ImageButton mainBotBarTickets = rootView.findViewById(id);
      if (mainBotBarTickets == null) {
        break missingId;
      }

      id = R.id.mainBottomNavView;
      ConstraintLayout mainBottomNavView = rootView.findViewById(id);
      if (mainBottomNavView == null) {
        break missingId;
      }

      return new ActivityMainBinding((InsetsConstraintLayout) rootView, mainBotBarHome,
          mainBotBarMyAccount, mainBotBarSearch, mainBotBarSpecial, mainBotBarSpecialItem,
          mainBotBarSpecialProgress, mainBotBarTickets, mainBottomNavView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // names the view as the layout declares it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
