/*
 * Looks up the five text views of an event widget once and keeps them as fields, so callers can
 * fill the day, date, time, title and description without further lookups. inflate adds the
 * layout's children to the parent and then binds that parent. bind alone works on any view that
 * already holds those children.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

/**
 * Binding for axs_widget_event, a merge layout: its views are looked up inside the AXSEventView
 * the layout was merged into, which is also the root.
 */
public final class AxsWidgetEventBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView axsEventInfoDay;

  @NonNull
  public final TextView axsEventInfoDate;

  @NonNull
  public final TextView axsEventInfoTime;

  @NonNull
  public final TextView axsEventInfoTitle;

  @NonNull
  public final TextView axsEventInfoDescription;

  private AxsWidgetEventBinding(@NonNull View rootView, @NonNull TextView axsEventInfoDay,
      @NonNull TextView axsEventInfoDate, @NonNull TextView axsEventInfoTime,
      @NonNull TextView axsEventInfoTitle, @NonNull TextView axsEventInfoDescription) {
    this.rootView = rootView;
    this.axsEventInfoDay = axsEventInfoDay;
    this.axsEventInfoDate = axsEventInfoDate;
    this.axsEventInfoTime = axsEventInfoTime;
    this.axsEventInfoTitle = axsEventInfoTitle;
    this.axsEventInfoDescription = axsEventInfoDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout's views are attached straight into it and it becomes
   * the binding's root. A null parent throws before anything is inflated.
   */
  @NonNull
  public static AxsWidgetEventBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.axs_widget_event, parent);
    return bind(parent);
  }

  @NonNull
  public static AxsWidgetEventBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and breaks out of the block, it still
    // names the view that was missing.
    int id;
    // Every view is required and the first null stops the search. For example, a layout lacking
    // axsEventInfoTime fails there even if the title and description exist.
    missingId: {
      id = R.id.axsEventInfoDay;
      TextView axsEventInfoDay = rootView.findViewById(id);
      if (axsEventInfoDay == null) {
        break missingId;
      }

      id = R.id.axsEventInfoDate;
      TextView axsEventInfoDate = rootView.findViewById(id);
      if (axsEventInfoDate == null) {
        break missingId;
      }

      id = R.id.axsEventInfoTime;
      TextView axsEventInfoTime = rootView.findViewById(id);
      if (axsEventInfoTime == null) {
        break missingId;
      }

      id = R.id.axsEventInfoTitle;
      TextView axsEventInfoTitle = rootView.findViewById(id);
      if (axsEventInfoTitle == null) {
        break missingId;
      }

      id = R.id.axsEventInfoDescription;
      TextView axsEventInfoDescription = rootView.findViewById(id);
      if (axsEventInfoDescription == null) {
        break missingId;
      }

      return new AxsWidgetEventBinding(rootView, axsEventInfoDay, axsEventInfoDate,
          axsEventInfoTime, axsEventInfoTitle, axsEventInfoDescription);
    }
    // getResourceName gives the id's full name, for example package:id/axsEventInfoTime, which the
    // exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
