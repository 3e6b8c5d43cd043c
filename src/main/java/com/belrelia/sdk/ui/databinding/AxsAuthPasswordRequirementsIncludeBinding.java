package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;

/**
 * View binding for axs_auth_password_requirements_include: one line a password requirement,
 * activated when the requirement holds.
 */
public final class AxsAuthPasswordRequirementsIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView axsPasswordRequirementLength;

  @NonNull
  public final TextView axsPasswordRequirementLowercase;

  @NonNull
  public final TextView axsPasswordRequirementNumber;

  @NonNull
  public final TextView axsPasswordRequirementUppercase;

  private AxsAuthPasswordRequirementsIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView axsPasswordRequirementLength,
      @NonNull TextView axsPasswordRequirementLowercase,
      @NonNull TextView axsPasswordRequirementNumber,
      @NonNull TextView axsPasswordRequirementUppercase) {
    this.rootView = rootView;
    this.axsPasswordRequirementLength = axsPasswordRequirementLength;
    this.axsPasswordRequirementLowercase = axsPasswordRequirementLowercase;
    this.axsPasswordRequirementNumber = axsPasswordRequirementNumber;
    this.axsPasswordRequirementUppercase = axsPasswordRequirementUppercase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsAuthPasswordRequirementsIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.axs_auth_password_requirements_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The screens bind this from their own root, so the requirement views are looked up below it
   * and the root is the one holding them.
   */
  @NonNull
  public static AxsAuthPasswordRequirementsIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.axsPasswordRequirementLength;
      TextView axsPasswordRequirementLength = rootView.findViewById(id);
      if (axsPasswordRequirementLength == null) {
        break missingId;
      }

      id = R.id.axsPasswordRequirementLowercase;
      TextView axsPasswordRequirementLowercase = rootView.findViewById(id);
      if (axsPasswordRequirementLowercase == null) {
        break missingId;
      }

      id = R.id.axsPasswordRequirementNumber;
      TextView axsPasswordRequirementNumber = rootView.findViewById(id);
      if (axsPasswordRequirementNumber == null) {
        break missingId;
      }

      id = R.id.axsPasswordRequirementUppercase;
      TextView axsPasswordRequirementUppercase = rootView.findViewById(id);
      if (axsPasswordRequirementUppercase == null) {
        break missingId;
      }

      return new AxsAuthPasswordRequirementsIncludeBinding(
          (LinearLayout) axsPasswordRequirementLength.getParent(), axsPasswordRequirementLength,
          axsPasswordRequirementLowercase, axsPasswordRequirementNumber,
          axsPasswordRequirementUppercase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
