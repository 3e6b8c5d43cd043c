/*
 * Binds the menu_home_alert_layout layout, a FrameLayout root holding a count TextView and a
 * FormCardView group. inflate creates the tree and passes its root to bind, which looks up the
 * count and then the group by id and only builds the binding once both are found.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.FormCardView;

public final class MenuHomeAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homeMenuItemAlertsCount;

  /**
   * Typed as FormCardView from the sdk package; bind casts the lookup to it, so a different view
   * class under this id throws ClassCastException.
   */
  @NonNull
  public final FormCardView homeMenuItemAlertsCountGroup;

  private MenuHomeAlertLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView homeMenuItemAlertsCount, @NonNull FormCardView homeMenuItemAlertsCountGroup) {
    this.rootView = rootView;
    this.homeMenuItemAlertsCount = homeMenuItemAlertsCount;
    this.homeMenuItemAlertsCountGroup = homeMenuItemAlertsCountGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHomeAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHomeAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new FrameLayout; parent is only consulted
    // for layout parameters unless attachToParent is true, when addView requires it to be
    // non-null.
    View root = inflater.inflate(R.layout.menu_home_alert_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHomeAlertLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.homeMenuItemAlertsCount;
      TextView homeMenuItemAlertsCount = rootView.findViewById(id);
      if (homeMenuItemAlertsCount == null) {
        break missingId;
      }

      id = R.id.homeMenuItemAlertsCountGroup;
      FormCardView homeMenuItemAlertsCountGroup = rootView.findViewById(id);
      if (homeMenuItemAlertsCountGroup == null) {
        break missingId;
      }

      return new MenuHomeAlertLayoutBinding((FrameLayout) rootView, homeMenuItemAlertsCount,
          homeMenuItemAlertsCountGroup);
    }
    // Reached only after a break, with id naming the first of count and group that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
