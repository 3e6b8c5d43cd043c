/*
 * Holds typed references to the views of the list_item_event_details_ticket_option layout, a
 * LinearLayout root with two DoubleTextLayout children. Both inflate overloads end in bind, which
 * finds each child by id and throws a NullPointerException naming the first id it cannot find.
 * Once built, the binding only hands back the views it captured.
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
import com.belrelia.sdk.ui.base.utils.widgets.DoubleTextLayout;

public final class ListItemEventDetailsTicketOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DoubleTextLayout listItemEventDetailsTicketOptionDescription;

  @NonNull
  public final DoubleTextLayout listItemEventDetailsTicketOptionTimer;

  /**
   * Private, so instances come only from bind after every required view has been found.
   */
  private ListItemEventDetailsTicketOptionBinding(@NonNull LinearLayout rootView,
      @NonNull DoubleTextLayout listItemEventDetailsTicketOptionDescription,
      @NonNull DoubleTextLayout listItemEventDetailsTicketOptionTimer) {
    this.rootView = rootView;
    this.listItemEventDetailsTicketOptionDescription = listItemEventDetailsTicketOptionDescription;
    this.listItemEventDetailsTicketOptionTimer = listItemEventDetailsTicketOptionTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEventDetailsTicketOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEventDetailsTicketOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. Attaching happens separately below, so a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.list_item_event_details_ticket_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEventDetailsTicketOptionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      DoubleTextLayout listItemEventDetailsTicketOptionDescription = rootView.findViewById(R.id.listItemEventDetailsTicketOptionDescription);
      if (listItemEventDetailsTicketOptionDescription == null) {
        id = R.id.listItemEventDetailsTicketOptionDescription;
        break missingId;
      }

      DoubleTextLayout listItemEventDetailsTicketOptionTimer = rootView.findViewById(R.id.listItemEventDetailsTicketOptionTimer);
      if (listItemEventDetailsTicketOptionTimer == null) {
        id = R.id.listItemEventDetailsTicketOptionTimer;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ListItemEventDetailsTicketOptionBinding((LinearLayout) rootView,
          listItemEventDetailsTicketOptionDescription, listItemEventDetailsTicketOptionTimer);
    }
    // getResourceName gives the full name of the id, in the form package:type/entry, so the
    // message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
