/*
 * Binds the axs_tickets_mobile_id_item layout, whose one required child is an included ticket
 * details layout; that child is wrapped in its own binding. Both inflate overloads end in bind.
 * bind looks the include up by ID, binds its contents, and builds the instance. A missing include
 * throws a NullPointerException naming its ID.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

public final class AxsTicketsMobileIdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a View. The views of the included details layout are reached
   * through it.
   */
  @NonNull
  public final AxsTicketsBaseTicketDetailsItemBinding axsMobileIdItemDetails;

  private AxsTicketsMobileIdItemBinding(@NonNull FrameLayout rootView,
      @NonNull AxsTicketsBaseTicketDetailsItemBinding axsMobileIdItemDetails) {
    this.rootView = rootView;
    this.axsMobileIdItemDetails = axsMobileIdItemDetails;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsTicketsMobileIdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsTicketsMobileIdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root rather than the parent. When
    // attachToParent is true, addView attaches it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.axs_tickets_mobile_id_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AxsTicketsMobileIdItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.axsMobileIdItemDetails;
      View axsMobileIdItemDetails = rootView.findViewById(id);
      if (axsMobileIdItemDetails == null) {
        break missingId;
      }
      // If any view inside the included layout is missing, this nested bind throws before the
      // outer instance exists.
      AxsTicketsBaseTicketDetailsItemBinding binding_axsMobileIdItemDetails = AxsTicketsBaseTicketDetailsItemBinding.bind(axsMobileIdItemDetails);

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new AxsTicketsMobileIdItemBinding((FrameLayout) rootView, binding_axsMobileIdItemDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
