/*
 * Binds the account appearance screen layout, three radio buttons and a save button under a
 * LinearLayout root, to typed fields. inflate inflates the layout and delegates to bind. bind
 * looks up each child by id in order and builds the object only when all four are found; otherwise
 * it throws a NullPointerException that names the first missing id.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

public final class AxsAccountAppearanceFragmentBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind requires the passed view to be a LinearLayout, or the
   * cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton axsAppearanceAuto;

  @NonNull
  public final RadioButton axsAppearanceDark;

  @NonNull
  public final RadioButton axsAppearanceLight;

  @NonNull
  public final Button axsAppearanceSave;

  private AxsAccountAppearanceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton axsAppearanceAuto, @NonNull RadioButton axsAppearanceDark,
      @NonNull RadioButton axsAppearanceLight, @NonNull Button axsAppearanceSave) {
    this.rootView = rootView;
    this.axsAppearanceAuto = axsAppearanceAuto;
    this.axsAppearanceDark = axsAppearanceDark;
    this.axsAppearanceLight = axsAppearanceLight;
    this.axsAppearanceSave = axsAppearanceSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsAccountAppearanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attachment, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsAccountAppearanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, not the parent. Attaching
    // happens below and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.axs_account_appearance_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AxsAccountAppearanceFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If the dark button is missing, the block exits with id set to R.id.axsAppearanceDark, and
    // only that name appears in the message.
    missingId: {
      id = R.id.axsAppearanceAuto;
      RadioButton axsAppearanceAuto = rootView.findViewById(id);
      if (axsAppearanceAuto == null) {
        break missingId;
      }

      id = R.id.axsAppearanceDark;
      RadioButton axsAppearanceDark = rootView.findViewById(id);
      if (axsAppearanceDark == null) {
        break missingId;
      }

      id = R.id.axsAppearanceLight;
      RadioButton axsAppearanceLight = rootView.findViewById(id);
      if (axsAppearanceLight == null) {
        break missingId;
      }

      id = R.id.axsAppearanceSave;
      Button axsAppearanceSave = rootView.findViewById(id);
      if (axsAppearanceSave == null) {
        break missingId;
      }

      return new AxsAccountAppearanceFragmentBinding((LinearLayout) rootView, axsAppearanceAuto,
          axsAppearanceDark, axsAppearanceLight, axsAppearanceSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
