/*
 * Binds the six required views of the axs_tickets_no_upcoming_event_fs_no_internet_fragment layout
 * to public final fields, under a LinearLayout root. The views are a banner, an AXSMobileIdView, a
 * home image, a label, a RecyclerViewPagerIndicator and a user info widget. Both inflate overloads
 * end in bind. bind looks the views up in field order and calls the private constructor only when
 * every one is present. The first absent view ends binding with a NullPointerException carrying
 * that view's resource name, so callers never receive an instance with a null field.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;
import com.belrelia.sdk.ui.base.utils.widgets.RecyclerViewPagerIndicator;
import com.belrelia.sdk.ui.template.AXSBanner;
import com.belrelia.sdk.ui.template.AXSFlashUserInfo;
import com.belrelia.sdk.ui.template.mobileid.AXSMobileIdView;

/**
 * Holds plain View references only; no included sub-layout is wrapped here, so each field is a
 * direct child found under the root.
 */
public final class AxsTicketsNoUpcomingEventFsNoInternetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AXSBanner axsNoUpcomingEventsFsNoInternetBanner;

  @NonNull
  public final AXSMobileIdView axsNoUpcomingEventsFsNoInternetBarcodes;

  @NonNull
  public final ImageView axsNoUpcomingEventsFsNoInternetHome;

  @NonNull
  public final TextView axsNoUpcomingEventsFsNoInternetLabel;

  @NonNull
  public final RecyclerViewPagerIndicator axsNoUpcomingEventsFsNoInternetPagerIndicator;

  @NonNull
  public final AXSFlashUserInfo axsNoUpcomingEventsFsNoInternetUserInfo;

  /**
   * Private, so bind is the only way in, and it runs only after all six lookups have returned
   * non-null views.
   */
  private AxsTicketsNoUpcomingEventFsNoInternetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AXSBanner axsNoUpcomingEventsFsNoInternetBanner,
      @NonNull AXSMobileIdView axsNoUpcomingEventsFsNoInternetBarcodes,
      @NonNull ImageView axsNoUpcomingEventsFsNoInternetHome,
      @NonNull TextView axsNoUpcomingEventsFsNoInternetLabel,
      @NonNull RecyclerViewPagerIndicator axsNoUpcomingEventsFsNoInternetPagerIndicator,
      @NonNull AXSFlashUserInfo axsNoUpcomingEventsFsNoInternetUserInfo) {
    this.rootView = rootView;
    this.axsNoUpcomingEventsFsNoInternetBanner = axsNoUpcomingEventsFsNoInternetBanner;
    this.axsNoUpcomingEventsFsNoInternetBarcodes = axsNoUpcomingEventsFsNoInternetBarcodes;
    this.axsNoUpcomingEventsFsNoInternetHome = axsNoUpcomingEventsFsNoInternetHome;
    this.axsNoUpcomingEventsFsNoInternetLabel = axsNoUpcomingEventsFsNoInternetLabel;
    this.axsNoUpcomingEventsFsNoInternetPagerIndicator = axsNoUpcomingEventsFsNoInternetPagerIndicator;
    this.axsNoUpcomingEventsFsNoInternetUserInfo = axsNoUpcomingEventsFsNoInternetUserInfo;
  }

  /**
   * Returns the view that was passed to bind, narrowed from View to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsTicketsNoUpcomingEventFsNoInternetFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attach: the root's layout_ attributes are not resolved against any
    // container, and the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsTicketsNoUpcomingEventFsNoInternetFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that LayoutInflater returns the layout root and not the
    // parent. The parent still supplies layout params. When attachToParent is true, addView
    // attaches the root next, so parent must be non-null.
    View root = inflater.inflate(R.layout.axs_tickets_no_upcoming_event_fs_no_internet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so the IDs may sit at any depth.
   * Worked example: if the banner, barcodes and home image are found but the label is missing, id
   * stays R.id.axsNoUpcomingEventsFsNoInternetLabel after the break, and the pager indicator and
   * user info are never looked up.
   */
  @NonNull
  public static AxsTicketsNoUpcomingEventFsNoInternetFragmentBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.axsNoUpcomingEventsFsNoInternetBanner;
      AXSBanner axsNoUpcomingEventsFsNoInternetBanner = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoInternetBanner == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsFsNoInternetBarcodes;
      AXSMobileIdView axsNoUpcomingEventsFsNoInternetBarcodes = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoInternetBarcodes == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsFsNoInternetHome;
      ImageView axsNoUpcomingEventsFsNoInternetHome = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoInternetHome == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsFsNoInternetLabel;
      TextView axsNoUpcomingEventsFsNoInternetLabel = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoInternetLabel == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsFsNoInternetPagerIndicator;
      RecyclerViewPagerIndicator axsNoUpcomingEventsFsNoInternetPagerIndicator = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoInternetPagerIndicator == null) {
        break missingId;
      }

      id = R.id.axsNoUpcomingEventsFsNoInternetUserInfo;
      AXSFlashUserInfo axsNoUpcomingEventsFsNoInternetUserInfo = rootView.findViewById(id);
      if (axsNoUpcomingEventsFsNoInternetUserInfo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new AxsTicketsNoUpcomingEventFsNoInternetFragmentBinding((LinearLayout) rootView,
          axsNoUpcomingEventsFsNoInternetBanner, axsNoUpcomingEventsFsNoInternetBarcodes,
          axsNoUpcomingEventsFsNoInternetHome, axsNoUpcomingEventsFsNoInternetLabel,
          axsNoUpcomingEventsFsNoInternetPagerIndicator, axsNoUpcomingEventsFsNoInternetUserInfo);
    }
    // Reached only through a break, so id names the failing view. getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
