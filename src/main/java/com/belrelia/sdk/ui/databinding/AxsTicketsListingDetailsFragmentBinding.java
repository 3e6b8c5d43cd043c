/*
 * Wraps the listing details layout so the rest of the program can use its views through typed
 * final fields instead of repeated id lookups. The layout is built by one of the two inflate
 * methods, or an already built tree is passed straight to bind. bind finds each required view by
 * id, wraps the loader view in its own binding, and passes everything to the private constructor.
 * If any id is absent, bind throws instead of returning a partly filled object, so every field of
 * a returned instance is non-null.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;
import com.belrelia.sdk.ui.template.AXSEventView;

/**
 * Immutable holder: all fields are final and set once in the constructor, and instances come only
 * from bind, directly or through inflate.
 */
public final class AxsTicketsListingDetailsFragmentBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind casts the view it is given to
   * FrameLayout, so the layout's root element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView axsListingDetailsAdmissionTax;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once, so
   * code can hide or show the admission tax row in one call rather than view by view.
   */
  @NonNull
  public final Group axsListingDetailsAdmissionTaxGroup;

  @NonNull
  public final TextView axsListingDetailsAdmissionTaxLabel;

  /**
   * Held as ConstraintLayout so callers can use its container API; bind finds it anywhere under
   * the root view, not only as a direct child.
   */
  @NonNull
  public final ConstraintLayout axsListingDetailsCardInfo;

  @NonNull
  public final TextView axsListingDetailsConnectionFee;

  @NonNull
  public final TextView axsListingDetailsConnectionFeeLabel;

  /**
   * Typed as LinearLayout rather than View, so code that adds or removes children here can use
   * ViewGroup methods without a cast.
   */
  @NonNull
  public final LinearLayout axsListingDetailsContent;

  @NonNull
  public final Button axsListingDetailsCreditCardChangeBtn;

  @NonNull
  public final TextView axsListingDetailsCreditCardExpiration;

  @NonNull
  public final TextView axsListingDetailsCreditCardExpirationLabel;

  @NonNull
  public final ImageView axsListingDetailsCreditCardImg;

  @NonNull
  public final TextView axsListingDetailsCreditCardLabel;

  @NonNull
  public final TextView axsListingDetailsCreditCardName;

  @NonNull
  public final TextView axsListingDetailsDetailsLabel;

  /**
   * Declared as plain View, so only the base View API is available; bind checks that the id exists
   * but not its concrete class.
   */
  @NonNull
  public final View axsListingDetailsDetailsSeparator;

  @NonNull
  public final TextView axsListingDetailsEstimate;

  @NonNull
  public final TextView axsListingDetailsEstimateLabel;

  /**
   * Uses the SDK's own AXSEventView type, so methods specific to that class can be called without
   * casting.
   */
  @NonNull
  public final AXSEventView axsListingDetailsEventInfo;

  @NonNull
  public final View axsListingDetailsEventSeparator;

  @NonNull
  public final TextView axsListingDetailsExpiration;

  @NonNull
  public final TextView axsListingDetailsExpirationLabel;

  /**
   * A container rather than a text view, so its visibility covers everything laid out inside it.
   */
  @NonNull
  public final LinearLayout axsListingDetailsIRS;

  @NonNull
  public final TextView axsListingDetailsIRSLink;

  @NonNull
  public final Button axsListingDetailsListBtn;

  /**
   * Unlike the other fields this holds a nested binding, not a view; reach the loader's inner
   * views through it, and its getRoot for the loader view itself.
   */
  @NonNull
  public final AxsTemplateSimpleLoadableScreenBinding axsListingDetailsLoader;

  @NonNull
  public final TextView axsListingDetailsMyPrice;

  @NonNull
  public final TextView axsListingDetailsMyPriceLabel;

  @NonNull
  public final TextView axsListingDetailsNotes;

  @NonNull
  public final TextView axsListingDetailsNotesLabel;

  /**
   * ProgressBar reference kept so the screen can show or hide progress while an operation runs,
   * independent of the loader binding.
   */
  @NonNull
  public final ProgressBar axsListingDetailsOperationProgress;

  @NonNull
  public final TextView axsListingDetailsQuantity;

  @NonNull
  public final TextView axsListingDetailsQuantityLabel;

  @NonNull
  public final Button axsListingDetailsRetractBtn;

  @NonNull
  public final TextView axsListingDetailsRow;

  @NonNull
  public final TextView axsListingDetailsRowLabel;

  @NonNull
  public final TextView axsListingDetailsSeat;

  @NonNull
  public final TextView axsListingDetailsSeatLabel;

  @NonNull
  public final TextView axsListingDetailsSection;

  @NonNull
  public final TextView axsListingDetailsSectionLabel;

  @NonNull
  public final TextView axsListingDetailsStatus;

  @NonNull
  public final TextView axsListingDetailsSubtotal;

  @NonNull
  public final TextView axsListingDetailsSubtotalLabel;

  @NonNull
  public final TextView axsListingDetailsTaxOnFee;

  /**
   * Second Group, like the admission tax group, toggling the tax on fee views together.
   */
  @NonNull
  public final Group axsListingDetailsTaxOnFeeGroup;

  @NonNull
  public final TextView axsListingDetailsTaxOnFeeLabel;

  /**
   * Barriers position themselves from the views they reference and are not drawn; holding them
   * here lets code change their referenced ids or direction at runtime.
   */
  @NonNull
  public final Barrier axsListingDetailsTaxesBarrier;

  @NonNull
  public final Barrier axsListingDetailsTicketDetailBarrier;

  @NonNull
  public final TextView axsListingDetailsTotalPrice;

  @NonNull
  public final TextView axsListingDetailsTotalPriceLabel;

  @NonNull
  public final TextView axsListingDetailsTransferringNote;

  /**
   * Private so that bind is the only way to build an instance, which keeps the rule that every
   * argument was found first; arguments are stored without being checked again.
   */
  private AxsTicketsListingDetailsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView axsListingDetailsAdmissionTax,
      @NonNull Group axsListingDetailsAdmissionTaxGroup,
      @NonNull TextView axsListingDetailsAdmissionTaxLabel,
      @NonNull ConstraintLayout axsListingDetailsCardInfo,
      @NonNull TextView axsListingDetailsConnectionFee,
      @NonNull TextView axsListingDetailsConnectionFeeLabel,
      @NonNull LinearLayout axsListingDetailsContent,
      @NonNull Button axsListingDetailsCreditCardChangeBtn,
      @NonNull TextView axsListingDetailsCreditCardExpiration,
      @NonNull TextView axsListingDetailsCreditCardExpirationLabel,
      @NonNull ImageView axsListingDetailsCreditCardImg,
      @NonNull TextView axsListingDetailsCreditCardLabel,
      @NonNull TextView axsListingDetailsCreditCardName,
      @NonNull TextView axsListingDetailsDetailsLabel, @NonNull View axsListingDetailsDetailsSeparator,
      @NonNull TextView axsListingDetailsEstimate, @NonNull TextView axsListingDetailsEstimateLabel,
      @NonNull AXSEventView axsListingDetailsEventInfo,
      @NonNull View axsListingDetailsEventSeparator, @NonNull TextView axsListingDetailsExpiration,
      @NonNull TextView axsListingDetailsExpirationLabel, @NonNull LinearLayout axsListingDetailsIRS,
      @NonNull TextView axsListingDetailsIRSLink,
      @NonNull Button axsListingDetailsListBtn,
      @NonNull AxsTemplateSimpleLoadableScreenBinding axsListingDetailsLoader,
      @NonNull TextView axsListingDetailsMyPrice, @NonNull TextView axsListingDetailsMyPriceLabel,
      @NonNull TextView axsListingDetailsNotes, @NonNull TextView axsListingDetailsNotesLabel,
      @NonNull ProgressBar axsListingDetailsOperationProgress,
      @NonNull TextView axsListingDetailsQuantity, @NonNull TextView axsListingDetailsQuantityLabel,
      @NonNull Button axsListingDetailsRetractBtn, @NonNull TextView axsListingDetailsRow,
      @NonNull TextView axsListingDetailsRowLabel, @NonNull TextView axsListingDetailsSeat,
      @NonNull TextView axsListingDetailsSeatLabel, @NonNull TextView axsListingDetailsSection,
      @NonNull TextView axsListingDetailsSectionLabel, @NonNull TextView axsListingDetailsStatus,
      @NonNull TextView axsListingDetailsSubtotal,
      @NonNull TextView axsListingDetailsSubtotalLabel,
      @NonNull TextView axsListingDetailsTaxOnFee,
      @NonNull Group axsListingDetailsTaxOnFeeGroup,
      @NonNull TextView axsListingDetailsTaxOnFeeLabel,
      @NonNull Barrier axsListingDetailsTaxesBarrier,
      @NonNull Barrier axsListingDetailsTicketDetailBarrier,
      @NonNull TextView axsListingDetailsTotalPrice,
      @NonNull TextView axsListingDetailsTotalPriceLabel,
      @NonNull TextView axsListingDetailsTransferringNote) {
    // Plain assignments in declaration order; no view is changed or wired up here, so listeners
    // and text are left to the caller.
    this.rootView = rootView;
    this.axsListingDetailsAdmissionTax = axsListingDetailsAdmissionTax;
    this.axsListingDetailsAdmissionTaxGroup = axsListingDetailsAdmissionTaxGroup;
    this.axsListingDetailsAdmissionTaxLabel = axsListingDetailsAdmissionTaxLabel;
    this.axsListingDetailsCardInfo = axsListingDetailsCardInfo;
    this.axsListingDetailsConnectionFee = axsListingDetailsConnectionFee;
    this.axsListingDetailsConnectionFeeLabel = axsListingDetailsConnectionFeeLabel;
    this.axsListingDetailsContent = axsListingDetailsContent;
    this.axsListingDetailsCreditCardChangeBtn = axsListingDetailsCreditCardChangeBtn;
    this.axsListingDetailsCreditCardExpiration = axsListingDetailsCreditCardExpiration;
    this.axsListingDetailsCreditCardExpirationLabel = axsListingDetailsCreditCardExpirationLabel;
    this.axsListingDetailsCreditCardImg = axsListingDetailsCreditCardImg;
    this.axsListingDetailsCreditCardLabel = axsListingDetailsCreditCardLabel;
    this.axsListingDetailsCreditCardName = axsListingDetailsCreditCardName;
    this.axsListingDetailsDetailsLabel = axsListingDetailsDetailsLabel;
    this.axsListingDetailsDetailsSeparator = axsListingDetailsDetailsSeparator;
    this.axsListingDetailsEstimate = axsListingDetailsEstimate;
    this.axsListingDetailsEstimateLabel = axsListingDetailsEstimateLabel;
    this.axsListingDetailsEventInfo = axsListingDetailsEventInfo;
    this.axsListingDetailsEventSeparator = axsListingDetailsEventSeparator;
    this.axsListingDetailsExpiration = axsListingDetailsExpiration;
    this.axsListingDetailsExpirationLabel = axsListingDetailsExpirationLabel;
      this.axsListingDetailsIRS = axsListingDetailsIRS;
    this.axsListingDetailsIRSLink = axsListingDetailsIRSLink;
    this.axsListingDetailsListBtn = axsListingDetailsListBtn;
    this.axsListingDetailsLoader = axsListingDetailsLoader;
    this.axsListingDetailsMyPrice = axsListingDetailsMyPrice;
    this.axsListingDetailsMyPriceLabel = axsListingDetailsMyPriceLabel;
    this.axsListingDetailsNotes = axsListingDetailsNotes;
    this.axsListingDetailsNotesLabel = axsListingDetailsNotesLabel;
    this.axsListingDetailsOperationProgress = axsListingDetailsOperationProgress;
    this.axsListingDetailsQuantity = axsListingDetailsQuantity;
    this.axsListingDetailsQuantityLabel = axsListingDetailsQuantityLabel;
    this.axsListingDetailsRetractBtn = axsListingDetailsRetractBtn;
    this.axsListingDetailsRow = axsListingDetailsRow;
    this.axsListingDetailsRowLabel = axsListingDetailsRowLabel;
    this.axsListingDetailsSeat = axsListingDetailsSeat;
    this.axsListingDetailsSeatLabel = axsListingDetailsSeatLabel;
    this.axsListingDetailsSection = axsListingDetailsSection;
    this.axsListingDetailsSectionLabel = axsListingDetailsSectionLabel;
    this.axsListingDetailsStatus = axsListingDetailsStatus;
    this.axsListingDetailsSubtotal = axsListingDetailsSubtotal;
    this.axsListingDetailsSubtotalLabel = axsListingDetailsSubtotalLabel;
    this.axsListingDetailsTaxOnFee = axsListingDetailsTaxOnFee;
    this.axsListingDetailsTaxOnFeeGroup = axsListingDetailsTaxOnFeeGroup;
    this.axsListingDetailsTaxOnFeeLabel = axsListingDetailsTaxOnFeeLabel;
    this.axsListingDetailsTaxesBarrier = axsListingDetailsTaxesBarrier;
    this.axsListingDetailsTicketDetailBarrier = axsListingDetailsTicketDetailBarrier;
    this.axsListingDetailsTotalPrice = axsListingDetailsTotalPrice;
    this.axsListingDetailsTotalPriceLabel = axsListingDetailsTotalPriceLabel;
    this.axsListingDetailsTransferringNote = axsListingDetailsTransferringNote;
  }

  /**
   * Implements the ViewBinding contract with a narrower FrameLayout return type, which Java allows
   * for overriding methods, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object passed to bind, so it is the view to hand to a fragment or to add to
    // a container.
    return rootView;
  }

  /**
   * Convenience form with no parent: it passes null and false, so the root's layout parameters
   * from XML are not resolved against any container.
   */
  @NonNull
  public static AxsTicketsListingDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form; attachToParent is false, so the null parent is never
    // used to add the view.
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree from the layout resource and then binds it; attachToParent true needs a
   * non-null parent, because addView is called on it.
   */
  @NonNull
  public static AxsTicketsListingDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root itself rather than the
    // parent, while a non-null parent still supplies layout parameters to the root.
    View root = inflater.inflate(R.layout.axs_tickets_listing_details_fragment, parent, false);
    // Attaching by hand after inflation keeps the returned root as the layout's own view, which
    // bind expects to be the FrameLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing id throws only after the view was already
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view tree; each lookup searches rootView and its descendants,
   * and the first id not found ends the search with an exception, so later ids are not checked.
   */
  @NonNull
  public static AxsTicketsListingDetailsFragmentBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Labeled block: the success path returns from inside it, so reaching the code after the block
    // always means a break happened and id holds the id that was not found.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that failed; for
      // example, if only axsListingDetailsAdmissionTax is absent, the loop stops here and the
      // message names that id.
      id = R.id.axsListingDetailsAdmissionTax;
      // findViewById is generic over the target type, so the assignment sets the expected class; a
      // view with this id but of an unrelated class raises ClassCastException rather than
      // returning null.
      TextView axsListingDetailsAdmissionTax = rootView.findViewById(id);
      if (axsListingDetailsAdmissionTax == null) {
        break missingId;
      }

      // A Group is a View subclass in ConstraintLayout, so it can be found by id like any other
      // view even though it draws nothing.
      id = R.id.axsListingDetailsAdmissionTaxGroup;
      Group axsListingDetailsAdmissionTaxGroup = rootView.findViewById(id);
      if (axsListingDetailsAdmissionTaxGroup == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsAdmissionTaxLabel;
      TextView axsListingDetailsAdmissionTaxLabel = rootView.findViewById(id);
      if (axsListingDetailsAdmissionTaxLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsCardInfo;
      ConstraintLayout axsListingDetailsCardInfo = rootView.findViewById(id);
      if (axsListingDetailsCardInfo == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsConnectionFee;
      TextView axsListingDetailsConnectionFee = rootView.findViewById(id);
      if (axsListingDetailsConnectionFee == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsConnectionFeeLabel;
      TextView axsListingDetailsConnectionFeeLabel = rootView.findViewById(id);
      if (axsListingDetailsConnectionFeeLabel == null) {
        break missingId;
      }

      // Worked case: if this container's id is absent, the break leaves id equal to
      // R.id.axsListingDetailsContent and the message names it, even if later ids are also
      // missing.
      id = R.id.axsListingDetailsContent;
      LinearLayout axsListingDetailsContent = rootView.findViewById(id);
      if (axsListingDetailsContent == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsCreditCardChangeBtn;
      Button axsListingDetailsCreditCardChangeBtn = rootView.findViewById(id);
      if (axsListingDetailsCreditCardChangeBtn == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsCreditCardExpiration;
      TextView axsListingDetailsCreditCardExpiration = rootView.findViewById(id);
      if (axsListingDetailsCreditCardExpiration == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsCreditCardExpirationLabel;
      TextView axsListingDetailsCreditCardExpirationLabel = rootView.findViewById(id);
      if (axsListingDetailsCreditCardExpirationLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsCreditCardImg;
      ImageView axsListingDetailsCreditCardImg = rootView.findViewById(id);
      if (axsListingDetailsCreditCardImg == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsCreditCardLabel;
      TextView axsListingDetailsCreditCardLabel = rootView.findViewById(id);
      if (axsListingDetailsCreditCardLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsCreditCardName;
      TextView axsListingDetailsCreditCardName = rootView.findViewById(id);
      if (axsListingDetailsCreditCardName == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsDetailsLabel;
      TextView axsListingDetailsDetailsLabel = rootView.findViewById(id);
      if (axsListingDetailsDetailsLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsDetailsSeparator;
      // Assigned to View, so any view class with this id is accepted; only its absence fails.
      View axsListingDetailsDetailsSeparator = rootView.findViewById(id);
      if (axsListingDetailsDetailsSeparator == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsEstimate;
      TextView axsListingDetailsEstimate = rootView.findViewById(id);
      if (axsListingDetailsEstimate == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsEstimateLabel;
      TextView axsListingDetailsEstimateLabel = rootView.findViewById(id);
      if (axsListingDetailsEstimateLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsEventInfo;
      // The expected class is AXSEventView, so the layout must use that custom view for this id.
      AXSEventView axsListingDetailsEventInfo = rootView.findViewById(id);
      if (axsListingDetailsEventInfo == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsEventSeparator;
      View axsListingDetailsEventSeparator = rootView.findViewById(id);
      if (axsListingDetailsEventSeparator == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsExpiration;
      TextView axsListingDetailsExpiration = rootView.findViewById(id);
      if (axsListingDetailsExpiration == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsExpirationLabel;
      TextView axsListingDetailsExpirationLabel = rootView.findViewById(id);
      if (axsListingDetailsExpirationLabel == null) {
        break missingId;
      }

      // Ids in one layout must stay distinct; if this id appeared twice, findViewById would return
      // only one of the views.
      id = R.id.axsListingDetailsIRS;
      LinearLayout axsListingDetailsIRS = rootView.findViewById(id);
      if (axsListingDetailsIRS == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsIRSLink;
      TextView axsListingDetailsIRSLink = rootView.findViewById(id);
      if (axsListingDetailsIRSLink == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsListBtn;
      Button axsListingDetailsListBtn = rootView.findViewById(id);
      if (axsListingDetailsListBtn == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsLoader;
      // Looked up as plain View because it is the root of an included layout; its inner views are
      // resolved by the nested bind below, not here.
      View axsListingDetailsLoader = rootView.findViewById(id);
      if (axsListingDetailsLoader == null) {
        break missingId;
      }
      // The nested bind runs only after the view is found, so a missing loader id is reported here
      // with this layout's id; an error from the nested bind itself comes from that class.
      AxsTemplateSimpleLoadableScreenBinding binding_axsListingDetailsLoader = AxsTemplateSimpleLoadableScreenBinding.bind(axsListingDetailsLoader);

      id = R.id.axsListingDetailsMyPrice;
      TextView axsListingDetailsMyPrice = rootView.findViewById(id);
      if (axsListingDetailsMyPrice == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsMyPriceLabel;
      TextView axsListingDetailsMyPriceLabel = rootView.findViewById(id);
      if (axsListingDetailsMyPriceLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsNotes;
      TextView axsListingDetailsNotes = rootView.findViewById(id);
      if (axsListingDetailsNotes == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsNotesLabel;
      TextView axsListingDetailsNotesLabel = rootView.findViewById(id);
      if (axsListingDetailsNotesLabel == null) {
        break missingId;
      }

      // Checked like the other views: a layout without this progress bar fails binding at this
      // point rather than when progress is later shown.
      id = R.id.axsListingDetailsOperationProgress;
      ProgressBar axsListingDetailsOperationProgress = rootView.findViewById(id);
      if (axsListingDetailsOperationProgress == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsQuantity;
      TextView axsListingDetailsQuantity = rootView.findViewById(id);
      if (axsListingDetailsQuantity == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsQuantityLabel;
      TextView axsListingDetailsQuantityLabel = rootView.findViewById(id);
      if (axsListingDetailsQuantityLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsRetractBtn;
      Button axsListingDetailsRetractBtn = rootView.findViewById(id);
      if (axsListingDetailsRetractBtn == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsRow;
      TextView axsListingDetailsRow = rootView.findViewById(id);
      if (axsListingDetailsRow == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsRowLabel;
      TextView axsListingDetailsRowLabel = rootView.findViewById(id);
      if (axsListingDetailsRowLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsSeat;
      TextView axsListingDetailsSeat = rootView.findViewById(id);
      if (axsListingDetailsSeat == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsSeatLabel;
      TextView axsListingDetailsSeatLabel = rootView.findViewById(id);
      if (axsListingDetailsSeatLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsSection;
      TextView axsListingDetailsSection = rootView.findViewById(id);
      if (axsListingDetailsSection == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsSectionLabel;
      TextView axsListingDetailsSectionLabel = rootView.findViewById(id);
      if (axsListingDetailsSectionLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsStatus;
      TextView axsListingDetailsStatus = rootView.findViewById(id);
      if (axsListingDetailsStatus == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsSubtotal;
      TextView axsListingDetailsSubtotal = rootView.findViewById(id);
      if (axsListingDetailsSubtotal == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsSubtotalLabel;
      TextView axsListingDetailsSubtotalLabel = rootView.findViewById(id);
      if (axsListingDetailsSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsTaxOnFee;
      TextView axsListingDetailsTaxOnFee = rootView.findViewById(id);
      if (axsListingDetailsTaxOnFee == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsTaxOnFeeGroup;
      Group axsListingDetailsTaxOnFeeGroup = rootView.findViewById(id);
      if (axsListingDetailsTaxOnFeeGroup == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsTaxOnFeeLabel;
      TextView axsListingDetailsTaxOnFeeLabel = rootView.findViewById(id);
      if (axsListingDetailsTaxOnFeeLabel == null) {
        break missingId;
      }

      // Barriers are also View subclasses, so they are found and checked the same way as visible
      // views.
      id = R.id.axsListingDetailsTaxesBarrier;
      Barrier axsListingDetailsTaxesBarrier = rootView.findViewById(id);
      if (axsListingDetailsTaxesBarrier == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsTicketDetailBarrier;
      Barrier axsListingDetailsTicketDetailBarrier = rootView.findViewById(id);
      if (axsListingDetailsTicketDetailBarrier == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsTotalPrice;
      TextView axsListingDetailsTotalPrice = rootView.findViewById(id);
      if (axsListingDetailsTotalPrice == null) {
        break missingId;
      }

      id = R.id.axsListingDetailsTotalPriceLabel;
      TextView axsListingDetailsTotalPriceLabel = rootView.findViewById(id);
      if (axsListingDetailsTotalPriceLabel == null) {
        break missingId;
      }

      // Last required lookup; only after it succeeds are all locals definitely assigned, which is
      // what lets the constructor call below compile.
      id = R.id.axsListingDetailsTransferringNote;
      TextView axsListingDetailsTransferringNote = rootView.findViewById(id);
      if (axsListingDetailsTransferringNote == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, including the nested loader binding in
      // place of its raw view; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new AxsTicketsListingDetailsFragmentBinding((FrameLayout) rootView,
          axsListingDetailsAdmissionTax, axsListingDetailsAdmissionTaxGroup,
          axsListingDetailsAdmissionTaxLabel, axsListingDetailsCardInfo,
          axsListingDetailsConnectionFee, axsListingDetailsConnectionFeeLabel,
          axsListingDetailsContent, axsListingDetailsCreditCardChangeBtn,
          axsListingDetailsCreditCardExpiration, axsListingDetailsCreditCardExpirationLabel,
          axsListingDetailsCreditCardImg, axsListingDetailsCreditCardLabel,
          axsListingDetailsCreditCardName, axsListingDetailsDetailsLabel,
          axsListingDetailsDetailsSeparator, axsListingDetailsEstimate,
          axsListingDetailsEstimateLabel, axsListingDetailsEventInfo,
          axsListingDetailsEventSeparator, axsListingDetailsExpiration,
          axsListingDetailsExpirationLabel, axsListingDetailsIRS, axsListingDetailsIRSLink, axsListingDetailsListBtn,
          binding_axsListingDetailsLoader, axsListingDetailsMyPrice,
          axsListingDetailsMyPriceLabel, axsListingDetailsNotes, axsListingDetailsNotesLabel,
          axsListingDetailsOperationProgress, axsListingDetailsQuantity,
          axsListingDetailsQuantityLabel, axsListingDetailsRetractBtn, axsListingDetailsRow,
          axsListingDetailsRowLabel, axsListingDetailsSeat, axsListingDetailsSeatLabel,
          axsListingDetailsSection, axsListingDetailsSectionLabel, axsListingDetailsStatus,
          axsListingDetailsSubtotal, axsListingDetailsSubtotalLabel, axsListingDetailsTaxOnFee,
          axsListingDetailsTaxOnFeeGroup, axsListingDetailsTaxOnFeeLabel,
          axsListingDetailsTaxesBarrier, axsListingDetailsTicketDetailBarrier,
          axsListingDetailsTotalPrice, axsListingDetailsTotalPriceLabel,
          axsListingDetailsTransferringNote);
    }
    // The local String reuses the label's name, which Java allows because labels and variables
    // live in separate namespaces; getResourceName turns the numeric id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first id that failed, for example "Missing required view with ID:
    // <package>:id/axsListingDetailsContent", and nothing is returned, so callers never receive a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
