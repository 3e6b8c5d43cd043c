/*
 * Turns the fragment_event_details layout into one object that holds a typed, non-null reference
 * to each view the screen needs, so callers avoid repeated lookups. Both inflate overloads build
 * the view tree from that layout and hand its root to bind, which is the only path to the private
 * constructor. bind looks up each required id in a fixed order inside a labeled block and wraps
 * the two included sub-layouts in their own binding classes. It then either returns the finished
 * binding or throws, naming the first id it could not find. The object keeps no state beyond these
 * final view references.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.CustomScrollView;
import com.belrelia.sdk.ui.base.utils.widgets.DoubleTextLayout;
import com.belrelia.sdk.ui.template.AXSBanner;
import com.belrelia.sdk.ui.template.AXSSafetyBadgesView;

/**
 * Instances exist only through bind, which checks every id before calling the constructor, so a
 * binding that has been created never carries a null view field.
 */
public final class FragmentEventDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to FrameLayout
   * before it is stored here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DoubleTextLayout eventDetailsAges;

  @NonNull
  public final AXSBanner eventDetailsBanner;

  @NonNull
  public final LinearLayout eventDetailsContentGroup;

  @NonNull
  public final TextView eventDetailsDate;

  @NonNull
  public final TextView eventDetailsDay;

  @NonNull
  public final TextView eventDetailsDescription;

  @NonNull
  public final View eventDetailsDivider1;

  @NonNull
  public final View eventDetailsDivider2;

  @NonNull
  public final View eventDetailsDivider3;

  @NonNull
  public final DoubleTextLayout eventDetailsDoorPrice;

  @NonNull
  public final DoubleTextLayout eventDetailsDoorsOpen;

  @NonNull
  public final Button eventDetailsGetTicketsBtn;

  @NonNull
  public final ImageView eventDetailsImage;

  /**
   * Holds the binding of an included layout rather than a view: bind finds the include's root by
   * id and wraps it with TemplateSimpleLoadableScreenBinding.bind, so that layout's own views are
   * reached through this field.
   */
  @NonNull
  public final TemplateSimpleLoadableScreenBinding eventDetailsLoader;

  @NonNull
  public final ImageButton eventDetailsLocateBtn;

  @NonNull
  public final TextView eventDetailsLocation;

  @NonNull
  public final DoubleTextLayout eventDetailsOnSaleStartDate;

  @NonNull
  public final DoubleTextLayout eventDetailsPreSaleStartDate;

  @NonNull
  public final TextView eventDetailsPresentedBy;

  @NonNull
  public final AXSSafetyBadgesView eventDetailsSafetyBadges;

  @NonNull
  public final TextView eventDetailsSaleInfoTitle;

  @NonNull
  public final CustomScrollView eventDetailsScroll;

  @NonNull
  public final TextView eventDetailsSubTitle;

  @NonNull
  public final Group eventDetailsTicketOptionsGroup;

  @NonNull
  public final RecyclerView eventDetailsTicketOptionsList;

  @NonNull
  public final TextView eventDetailsTicketOptionsTitle;

  @NonNull
  public final DoubleTextLayout eventDetailsTicketPrice;

  @NonNull
  public final TextView eventDetailsTitle;

  @NonNull
  public final TextView eventDetailsTour;

  /**
   * Like the loader field, this wraps an included layout, and its inner views are read through
   * this nested binding; eventDetailsVenuePolicyGroup below is looked up under its own id and
   * stored as a plain FrameLayout.
   */
  @NonNull
  public final IncludeVenuePolicyLinkBinding eventDetailsVenuePolicy;

  @NonNull
  public final FrameLayout eventDetailsVenuePolicyGroup;

  /**
   * Stores the arguments unchanged; it is private so that the null checks in bind cannot be
   * skipped.
   */
  private FragmentEventDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull DoubleTextLayout eventDetailsAges, @NonNull AXSBanner eventDetailsBanner,
      @NonNull LinearLayout eventDetailsContentGroup, @NonNull TextView eventDetailsDate,
      @NonNull TextView eventDetailsDay, @NonNull TextView eventDetailsDescription,
      @NonNull View eventDetailsDivider1, @NonNull View eventDetailsDivider2,
      @NonNull View eventDetailsDivider3, @NonNull DoubleTextLayout eventDetailsDoorPrice,
      @NonNull DoubleTextLayout eventDetailsDoorsOpen, @NonNull Button eventDetailsGetTicketsBtn,
      @NonNull ImageView eventDetailsImage, @NonNull TemplateSimpleLoadableScreenBinding eventDetailsLoader,
      @NonNull ImageButton eventDetailsLocateBtn, @NonNull TextView eventDetailsLocation,
      @NonNull DoubleTextLayout eventDetailsOnSaleStartDate,
      @NonNull DoubleTextLayout eventDetailsPreSaleStartDate,
      @NonNull TextView eventDetailsPresentedBy,
      @NonNull AXSSafetyBadgesView eventDetailsSafetyBadges,
      @NonNull TextView eventDetailsSaleInfoTitle, @NonNull CustomScrollView eventDetailsScroll,
      @NonNull TextView eventDetailsSubTitle, @NonNull Group eventDetailsTicketOptionsGroup,
      @NonNull RecyclerView eventDetailsTicketOptionsList,
      @NonNull TextView eventDetailsTicketOptionsTitle,
      @NonNull DoubleTextLayout eventDetailsTicketPrice, @NonNull TextView eventDetailsTitle,
      @NonNull TextView eventDetailsTour,
      @NonNull IncludeVenuePolicyLinkBinding eventDetailsVenuePolicy,
      @NonNull FrameLayout eventDetailsVenuePolicyGroup) {
    this.rootView = rootView;
    this.eventDetailsAges = eventDetailsAges;
    this.eventDetailsBanner = eventDetailsBanner;
    this.eventDetailsContentGroup = eventDetailsContentGroup;
    this.eventDetailsDate = eventDetailsDate;
    this.eventDetailsDay = eventDetailsDay;
    this.eventDetailsDescription = eventDetailsDescription;
    this.eventDetailsDivider1 = eventDetailsDivider1;
    this.eventDetailsDivider2 = eventDetailsDivider2;
    this.eventDetailsDivider3 = eventDetailsDivider3;
    this.eventDetailsDoorPrice = eventDetailsDoorPrice;
    this.eventDetailsDoorsOpen = eventDetailsDoorsOpen;
    this.eventDetailsGetTicketsBtn = eventDetailsGetTicketsBtn;
    this.eventDetailsImage = eventDetailsImage;
    this.eventDetailsLoader = eventDetailsLoader;
    this.eventDetailsLocateBtn = eventDetailsLocateBtn;
    this.eventDetailsLocation = eventDetailsLocation;
    this.eventDetailsOnSaleStartDate = eventDetailsOnSaleStartDate;
    this.eventDetailsPreSaleStartDate = eventDetailsPreSaleStartDate;
    this.eventDetailsPresentedBy = eventDetailsPresentedBy;
    this.eventDetailsSafetyBadges = eventDetailsSafetyBadges;
    this.eventDetailsSaleInfoTitle = eventDetailsSaleInfoTitle;
    this.eventDetailsScroll = eventDetailsScroll;
    this.eventDetailsSubTitle = eventDetailsSubTitle;
    this.eventDetailsTicketOptionsGroup = eventDetailsTicketOptionsGroup;
    this.eventDetailsTicketOptionsList = eventDetailsTicketOptionsList;
    this.eventDetailsTicketOptionsTitle = eventDetailsTicketOptionsTitle;
    this.eventDetailsTicketPrice = eventDetailsTicketPrice;
    this.eventDetailsTitle = eventDetailsTitle;
    this.eventDetailsTour = eventDetailsTour;
    this.eventDetailsVenuePolicy = eventDetailsVenuePolicy;
    this.eventDetailsVenuePolicyGroup = eventDetailsVenuePolicyGroup;
  }

  /**
   * Satisfies ViewBinding by returning the same view that was passed to bind, after the
   * FrameLayout cast, which is the top of the inflated tree.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result detached; with a null parent the inflater has no
   * container from which to derive layout parameters for the root.
   */
  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because this method calls
   * parent.addView itself.
   */
  @NonNull
  public static FragmentEventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can produce layout parameters suited to it, but
    // attachment stays false so that inflate returns the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_event_details, parent, false);
    // Attaching by hand after inflation keeps the root reference intact whether or not the caller
    // wants the view added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view tree from either inflate overload or one inflated elsewhere; rootView must be a
   * FrameLayout, since the final step casts it, and every required id must be found on it or among
   * its descendants.
   */
  @NonNull
  public static FragmentEventDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block, skipping the return and falling through to the
    // throw below, with id still holding the id that was not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first missing view; for example, if the
      // layout has eventDetailsAges but lacks eventDetailsBanner, the chain breaks at the second
      // check and the error names eventDetailsBanner even if later ids are missing too.
      id = R.id.eventDetailsAges;
      DoubleTextLayout eventDetailsAges = rootView.findViewById(id);
      if (eventDetailsAges == null) {
        break missingId;
      }

      id = R.id.eventDetailsBanner;
      AXSBanner eventDetailsBanner = rootView.findViewById(id);
      if (eventDetailsBanner == null) {
        break missingId;
      }

      id = R.id.eventDetailsContentGroup;
      LinearLayout eventDetailsContentGroup = rootView.findViewById(id);
      if (eventDetailsContentGroup == null) {
        break missingId;
      }

      id = R.id.eventDetailsDate;
      TextView eventDetailsDate = rootView.findViewById(id);
      if (eventDetailsDate == null) {
        break missingId;
      }

      id = R.id.eventDetailsDay;
      TextView eventDetailsDay = rootView.findViewById(id);
      if (eventDetailsDay == null) {
        break missingId;
      }

      id = R.id.eventDetailsDescription;
      TextView eventDetailsDescription = rootView.findViewById(id);
      if (eventDetailsDescription == null) {
        break missingId;
      }

      // The dividers are only checked for presence and kept as plain View, so no narrower type is
      // assumed for them.
      id = R.id.eventDetailsDivider1;
      View eventDetailsDivider1 = rootView.findViewById(id);
      if (eventDetailsDivider1 == null) {
        break missingId;
      }

      id = R.id.eventDetailsDivider2;
      View eventDetailsDivider2 = rootView.findViewById(id);
      if (eventDetailsDivider2 == null) {
        break missingId;
      }

      id = R.id.eventDetailsDivider3;
      View eventDetailsDivider3 = rootView.findViewById(id);
      if (eventDetailsDivider3 == null) {
        break missingId;
      }

      id = R.id.eventDetailsDoorPrice;
      DoubleTextLayout eventDetailsDoorPrice = rootView.findViewById(id);
      if (eventDetailsDoorPrice == null) {
        break missingId;
      }

      id = R.id.eventDetailsDoorsOpen;
      DoubleTextLayout eventDetailsDoorsOpen = rootView.findViewById(id);
      if (eventDetailsDoorsOpen == null) {
        break missingId;
      }

      id = R.id.eventDetailsGetTicketsBtn;
      Button eventDetailsGetTicketsBtn = rootView.findViewById(id);
      if (eventDetailsGetTicketsBtn == null) {
        break missingId;
      }

      id = R.id.eventDetailsImage;
      ImageView eventDetailsImage = rootView.findViewById(id);
      if (eventDetailsImage == null) {
        break missingId;
      }

      id = R.id.eventDetailsLoader;
      // An include is located by its id as a plain View first, so if it is absent the error is
      // reported under this id before its own binding is built.
      View eventDetailsLoader = rootView.findViewById(id);
      if (eventDetailsLoader == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind always receives a non-null
      // view.
      TemplateSimpleLoadableScreenBinding binding_eventDetailsLoader = TemplateSimpleLoadableScreenBinding.bind(eventDetailsLoader);

      id = R.id.eventDetailsLocateBtn;
      ImageButton eventDetailsLocateBtn = rootView.findViewById(id);
      if (eventDetailsLocateBtn == null) {
        break missingId;
      }

      id = R.id.eventDetailsLocation;
      TextView eventDetailsLocation = rootView.findViewById(id);
      if (eventDetailsLocation == null) {
        break missingId;
      }

      id = R.id.eventDetailsOnSaleStartDate;
      DoubleTextLayout eventDetailsOnSaleStartDate = rootView.findViewById(id);
      if (eventDetailsOnSaleStartDate == null) {
        break missingId;
      }

      id = R.id.eventDetailsPreSaleStartDate;
      DoubleTextLayout eventDetailsPreSaleStartDate = rootView.findViewById(id);
      if (eventDetailsPreSaleStartDate == null) {
        break missingId;
      }

      id = R.id.eventDetailsPresentedBy;
      TextView eventDetailsPresentedBy = rootView.findViewById(id);
      if (eventDetailsPresentedBy == null) {
        break missingId;
      }

      id = R.id.eventDetailsSafetyBadges;
      AXSSafetyBadgesView eventDetailsSafetyBadges = rootView.findViewById(id);
      if (eventDetailsSafetyBadges == null) {
        break missingId;
      }

      id = R.id.eventDetailsSaleInfoTitle;
      TextView eventDetailsSaleInfoTitle = rootView.findViewById(id);
      if (eventDetailsSaleInfoTitle == null) {
        break missingId;
      }

      id = R.id.eventDetailsScroll;
      CustomScrollView eventDetailsScroll = rootView.findViewById(id);
      if (eventDetailsScroll == null) {
        break missingId;
      }

      id = R.id.eventDetailsSubTitle;
      TextView eventDetailsSubTitle = rootView.findViewById(id);
      if (eventDetailsSubTitle == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper that controls the visibility of the views it
      // references; here it is looked up and stored like any other view.
      id = R.id.eventDetailsTicketOptionsGroup;
      Group eventDetailsTicketOptionsGroup = rootView.findViewById(id);
      if (eventDetailsTicketOptionsGroup == null) {
        break missingId;
      }

      id = R.id.eventDetailsTicketOptionsList;
      RecyclerView eventDetailsTicketOptionsList = rootView.findViewById(id);
      if (eventDetailsTicketOptionsList == null) {
        break missingId;
      }

      id = R.id.eventDetailsTicketOptionsTitle;
      TextView eventDetailsTicketOptionsTitle = rootView.findViewById(id);
      if (eventDetailsTicketOptionsTitle == null) {
        break missingId;
      }

      id = R.id.eventDetailsTicketPrice;
      DoubleTextLayout eventDetailsTicketPrice = rootView.findViewById(id);
      if (eventDetailsTicketPrice == null) {
        break missingId;
      }

      id = R.id.eventDetailsTitle;
      TextView eventDetailsTitle = rootView.findViewById(id);
      if (eventDetailsTitle == null) {
        break missingId;
      }

      id = R.id.eventDetailsTour;
      TextView eventDetailsTour = rootView.findViewById(id);
      if (eventDetailsTour == null) {
        break missingId;
      }

      id = R.id.eventDetailsVenuePolicy;
      View eventDetailsVenuePolicy = rootView.findViewById(id);
      if (eventDetailsVenuePolicy == null) {
        break missingId;
      }
      // Built from the include's root in the same way as the loader binding.
      IncludeVenuePolicyLinkBinding binding_eventDetailsVenuePolicy = IncludeVenuePolicyLinkBinding.bind(eventDetailsVenuePolicy);

      id = R.id.eventDetailsVenuePolicyGroup;
      FrameLayout eventDetailsVenuePolicyGroup = rootView.findViewById(id);
      if (eventDetailsVenuePolicyGroup == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups have succeeded. The arguments are positional and
      // must follow the constructor's parameter order; because many share the TextView type,
      // swapping two of them would still compile but would store views in the wrong fields. The
      // cast fails with ClassCastException if rootView is not a FrameLayout.
      return new FragmentEventDetailsBinding((FrameLayout) rootView, eventDetailsAges,
          eventDetailsBanner, eventDetailsContentGroup, eventDetailsDate, eventDetailsDay,
          eventDetailsDescription, eventDetailsDivider1, eventDetailsDivider2, eventDetailsDivider3,
          eventDetailsDoorPrice, eventDetailsDoorsOpen, eventDetailsGetTicketsBtn, eventDetailsImage,
          binding_eventDetailsLoader, eventDetailsLocateBtn, eventDetailsLocation,
          eventDetailsOnSaleStartDate, eventDetailsPreSaleStartDate, eventDetailsPresentedBy,
          eventDetailsSafetyBadges, eventDetailsSaleInfoTitle, eventDetailsScroll, eventDetailsSubTitle,
          eventDetailsTicketOptionsGroup, eventDetailsTicketOptionsList, eventDetailsTicketOptionsTitle,
          eventDetailsTicketPrice, eventDetailsTitle, eventDetailsTour, binding_eventDetailsVenuePolicy,
          eventDetailsVenuePolicyGroup);
    }
    // getResourceName returns the full name of the last id tried, in package:type/entry form, so
    // the message pinpoints the missing view, for example ending in id/eventDetailsBanner.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a required view was absent, and the caller receives no
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
