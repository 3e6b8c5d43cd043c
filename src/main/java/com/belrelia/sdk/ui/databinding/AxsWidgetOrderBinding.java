/*
 * Holds the seven views of an order widget, among them an AXSEventView for the order's event and a
 * LinearLayout around the ticket counts, so the order view can set them without repeated lookups.
 * inflate merges the layout into the parent and binds that parent as root. bind looks up every
 * view and fails on the first one that is missing.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;
import com.belrelia.sdk.ui.template.AXSEventView;

/**
 * Binding for axs_widget_order, a merge layout: its views are looked up inside the AXSOrderView
 * the layout was merged into, which is also the root.
 */
public final class AxsWidgetOrderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AXSEventView axsOrderEvent;

  @NonNull
  public final TextView axsOrderEventStatus;

  @NonNull
  public final TextView axsOrderHint;

  @NonNull
  public final TextView axsOrderOutlineTicketsCount;

  @NonNull
  public final TextView axsOrderTicketsCount;

  @NonNull
  public final LinearLayout axsOrderTicketsCountGroup;

  @NonNull
  public final TextView axsOrderTicketsState;

  private AxsWidgetOrderBinding(@NonNull View rootView, @NonNull AXSEventView axsOrderEvent, @NonNull TextView axsOrderEventStatus, @NonNull TextView axsOrderHint, @NonNull TextView axsOrderOutlineTicketsCount, @NonNull TextView axsOrderTicketsCount, @NonNull LinearLayout axsOrderTicketsCountGroup, @NonNull TextView axsOrderTicketsState) {
    this.rootView = rootView;
    this.axsOrderEvent = axsOrderEvent;
    this.axsOrderEventStatus = axsOrderEventStatus;
    this.axsOrderHint = axsOrderHint;
    this.axsOrderOutlineTicketsCount = axsOrderOutlineTicketsCount;
    this.axsOrderTicketsCount = axsOrderTicketsCount;
    this.axsOrderTicketsCountGroup = axsOrderTicketsCountGroup;
    this.axsOrderTicketsState = axsOrderTicketsState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating attaches the children to parent directly, with no wrapper view, so parent is the
   * root that getRoot returns. A null parent throws NullPointerException with the message parent.
   */
  @NonNull
  public static AxsWidgetOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.axs_widget_order, parent);
    return bind(parent);
  }

  @NonNull
  public static AxsWidgetOrderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the missing view for the
    // error message.
    int id;
    // The lookups stop at the first null. For example, a missing axsOrderHint breaks out with id
    // set to R.id.axsOrderHint, and the four views after it are never looked up.
    missingId: {
      id = R.id.axsOrderEvent;
      // findViewById is generic, so a view with this id but of another type fails here with a
      // ClassCastException rather than reaching the missing-view error.
      AXSEventView axsOrderEvent = rootView.findViewById(id);
      if (axsOrderEvent == null) {
        break missingId;
      }

      id = R.id.axsOrderEventStatus;
      TextView axsOrderEventStatus = rootView.findViewById(id);
      if (axsOrderEventStatus == null) {
        break missingId;
      }

      id = R.id.axsOrderHint;
      TextView axsOrderHint = rootView.findViewById(id);
      if (axsOrderHint == null) {
        break missingId;
      }

      id = R.id.axsOrderOutlineTicketsCount;
      TextView axsOrderOutlineTicketsCount = rootView.findViewById(id);
      if (axsOrderOutlineTicketsCount == null) {
        break missingId;
      }

      id = R.id.axsOrderTicketsCount;
      TextView axsOrderTicketsCount = rootView.findViewById(id);
      if (axsOrderTicketsCount == null) {
        break missingId;
      }

      id = R.id.axsOrderTicketsCountGroup;
      LinearLayout axsOrderTicketsCountGroup = rootView.findViewById(id);
      if (axsOrderTicketsCountGroup == null) {
        break missingId;
      }

      id = R.id.axsOrderTicketsState;
      TextView axsOrderTicketsState = rootView.findViewById(id);
      if (axsOrderTicketsState == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new AxsWidgetOrderBinding(rootView, axsOrderEvent, axsOrderEventStatus, axsOrderHint, axsOrderOutlineTicketsCount, axsOrderTicketsCount, axsOrderTicketsCountGroup, axsOrderTicketsState);
    }
    // Turns the numeric id into its resource name so the message names the view, for example
    // package:id/axsOrderHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
