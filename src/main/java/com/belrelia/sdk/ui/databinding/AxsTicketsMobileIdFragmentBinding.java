/*
 * Binds the views of the axs_tickets_mobile_id_fragment layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind. bind finds each
 * required view by ID, wraps the two included sub-layouts in their own binding objects, and only
 * then calls the private constructor, so a constructed instance has every field set. If a view is
 * missing, binding stops with a NullPointerException that names that view's resource, and no
 * partial instance is returned.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;
import com.belrelia.sdk.ui.base.utils.widgets.BottomSheetNestedScrollView;
import com.belrelia.sdk.ui.base.utils.widgets.FormConstraintCardView;
import com.belrelia.sdk.ui.base.utils.widgets.InsetsFrameLayout;
import com.belrelia.sdk.ui.base.utils.widgets.LinkTextView;
import com.belrelia.sdk.ui.template.AXSBanner;

/**
 * All references are fixed once in bind. The child views are public finals; the root is reached
 * through getRoot.
 */
public final class AxsTicketsMobileIdFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed InsetsFrameLayout because bind casts the
   * view it was given to that class.
   */
  @NonNull
  private final InsetsFrameLayout rootView;

  @NonNull
  public final AXSBanner axsMobileIdBanner;

  @NonNull
  public final FrameLayout axsMobileIdBottomSheet;

  @NonNull
  public final FormConstraintCardView axsMobileIdContent;

  @NonNull
  public final FormConstraintCardView axsMobileIdContentBack;

  @NonNull
  public final LinkTextView axsMobileIdContentBackContent;

  @NonNull
  public final BottomSheetNestedScrollView axsMobileIdContentContainer;

  @NonNull
  public final ImageView axsMobileIdContentFlipBack;

  /**
   * Holds the binding of an included layout rather than a View. The views inside that include are
   * reached through this object's own fields.
   */
  @NonNull
  public final AxsGlobalLoaderFullscreenBinding axsMobileIdGlobalLoader;

  @NonNull
  public final AXSBanner axsMobileIdOrderStatusBanner;

  /**
   * Also a nested binding. It is built from the view found under axsMobileIdSharedContent, and the
   * included ticket details views are reached through it.
   */
  @NonNull
  public final AxsTicketsBaseTicketDetailsIncludeBinding axsMobileIdSharedContent;

  private AxsTicketsMobileIdFragmentBinding(@NonNull InsetsFrameLayout rootView,
      @NonNull AXSBanner axsMobileIdBanner, @NonNull FrameLayout axsMobileIdBottomSheet,
      @NonNull FormConstraintCardView axsMobileIdContent,
      @NonNull FormConstraintCardView axsMobileIdContentBack,
      @NonNull LinkTextView axsMobileIdContentBackContent,
      @NonNull BottomSheetNestedScrollView axsMobileIdContentContainer,
      @NonNull ImageView axsMobileIdContentFlipBack,
      @NonNull AxsGlobalLoaderFullscreenBinding axsMobileIdGlobalLoader,
      @NonNull AXSBanner axsMobileIdOrderStatusBanner,
      @NonNull AxsTicketsBaseTicketDetailsIncludeBinding axsMobileIdSharedContent) {
    this.rootView = rootView;
    this.axsMobileIdBanner = axsMobileIdBanner;
    this.axsMobileIdBottomSheet = axsMobileIdBottomSheet;
    this.axsMobileIdContent = axsMobileIdContent;
    this.axsMobileIdContentBack = axsMobileIdContentBack;
    this.axsMobileIdContentBackContent = axsMobileIdContentBackContent;
    this.axsMobileIdContentContainer = axsMobileIdContentContainer;
    this.axsMobileIdContentFlipBack = axsMobileIdContentFlipBack;
    this.axsMobileIdGlobalLoader = axsMobileIdGlobalLoader;
    this.axsMobileIdOrderStatusBanner = axsMobileIdOrderStatusBanner;
    this.axsMobileIdSharedContent = axsMobileIdSharedContent;
  }

  /**
   * Narrows ViewBinding's View return type to InsetsFrameLayout and returns the exact view that
   * was passed to bind.
   */
  @Override
  @NonNull
  public InsetsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsTicketsMobileIdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no container to resolve against, and
    // nothing is attached; the caller adds the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsTicketsMobileIdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater returns the
    // parent rather than the new root when it attaches. Here the parent only supplies layout
    // params. addView then attaches explicitly, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.axs_tickets_mobile_id_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. Worked example: if the banner and bottom
   * sheet are found but axsMobileIdContent is absent, id still holds R.id.axsMobileIdContent when
   * the block is left, and none of the later views are looked up.
   */
  @NonNull
  public static AxsTicketsMobileIdFragmentBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.axsMobileIdBanner;
      AXSBanner axsMobileIdBanner = rootView.findViewById(id);
      if (axsMobileIdBanner == null) {
        break missingId;
      }

      id = R.id.axsMobileIdBottomSheet;
      FrameLayout axsMobileIdBottomSheet = rootView.findViewById(id);
      if (axsMobileIdBottomSheet == null) {
        break missingId;
      }

      id = R.id.axsMobileIdContent;
      FormConstraintCardView axsMobileIdContent = rootView.findViewById(id);
      if (axsMobileIdContent == null) {
        break missingId;
      }

      id = R.id.axsMobileIdContentBack;
      FormConstraintCardView axsMobileIdContentBack = rootView.findViewById(id);
      if (axsMobileIdContentBack == null) {
        break missingId;
      }

      id = R.id.axsMobileIdContentBackContent;
      LinkTextView axsMobileIdContentBackContent = rootView.findViewById(id);
      if (axsMobileIdContentBackContent == null) {
        break missingId;
      }

      id = R.id.axsMobileIdContentContainer;
      BottomSheetNestedScrollView axsMobileIdContentContainer = rootView.findViewById(id);
      if (axsMobileIdContentContainer == null) {
        break missingId;
      }

      id = R.id.axsMobileIdContentFlipBack;
      ImageView axsMobileIdContentFlipBack = rootView.findViewById(id);
      if (axsMobileIdContentFlipBack == null) {
        break missingId;
      }

      id = R.id.axsMobileIdGlobalLoader;
      View axsMobileIdGlobalLoader = rootView.findViewById(id);
      if (axsMobileIdGlobalLoader == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. A view missing inside the included loader
      // layout therefore throws from there, before outer views such as
      // axsMobileIdOrderStatusBanner are checked.
      AxsGlobalLoaderFullscreenBinding binding_axsMobileIdGlobalLoader = AxsGlobalLoaderFullscreenBinding.bind(axsMobileIdGlobalLoader);

      id = R.id.axsMobileIdOrderStatusBanner;
      AXSBanner axsMobileIdOrderStatusBanner = rootView.findViewById(id);
      if (axsMobileIdOrderStatusBanner == null) {
        break missingId;
      }

      id = R.id.axsMobileIdSharedContent;
      View axsMobileIdSharedContent = rootView.findViewById(id);
      if (axsMobileIdSharedContent == null) {
        break missingId;
      }
      AxsTicketsBaseTicketDetailsIncludeBinding binding_axsMobileIdSharedContent = AxsTicketsBaseTicketDetailsIncludeBinding.bind(axsMobileIdSharedContent);

      // Reached only when every lookup succeeded. rootView must be an InsetsFrameLayout, or this
      // cast throws ClassCastException.
      return new AxsTicketsMobileIdFragmentBinding((InsetsFrameLayout) rootView, axsMobileIdBanner,
          axsMobileIdBottomSheet, axsMobileIdContent, axsMobileIdContentBack,
          axsMobileIdContentBackContent, axsMobileIdContentContainer, axsMobileIdContentFlipBack,
          binding_axsMobileIdGlobalLoader, axsMobileIdOrderStatusBanner,
          binding_axsMobileIdSharedContent);
    }
    // Reached only through a break, so id holds the ID that failed. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
