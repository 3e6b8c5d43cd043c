/*
 * Binds the views of the account About screen layout to typed fields so callers can reach them
 * without their own lookups. Callers get an instance through inflate, which inflates the layout
 * and hands its root to bind, or through bind on a view that is already inflated. bind resolves
 * every required child by id before it builds the object, so each public field is set once and is
 * never null on a built instance. A missing child ends in a NullPointerException naming that view,
 * and a root that is not a FrameLayout fails the cast with a ClassCastException.
 */
package com.belrelia.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.sdk.ui.R;
import com.belrelia.sdk.ui.base.utils.widgets.DoubleTextLayout;

public final class AxsAccountAboutFragmentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind casts the view it is given to
   * FrameLayout to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView axsAccountAboutAboutAxs;

  @NonNull
  public final DoubleTextLayout axsAccountAboutBuildVersion;

  @NonNull
  public final LinearLayout axsAccountAboutContentGroup;

  /**
   * Holds a binding for the included loader layout rather than a raw view, so the loader's
   * children are reached through that object.
   */
  @NonNull
  public final AxsTemplateSimpleLoadableScreenBinding axsAccountAboutLoader;

  @NonNull
  public final TextView axsAccountAboutOptOut;

  @NonNull
  public final TextView axsAccountAboutPatents;

  @NonNull
  public final TextView axsAccountAboutPrivacyPolicyTitle;

  @NonNull
  public final TextView axsAccountAboutPurchaseAgreementTitle;

  @NonNull
  public final TextView axsAccountAboutTermsConditions;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private AxsAccountAboutFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView axsAccountAboutAboutAxs,
      @NonNull DoubleTextLayout axsAccountAboutBuildVersion,
      @NonNull LinearLayout axsAccountAboutContentGroup,
      @NonNull AxsTemplateSimpleLoadableScreenBinding axsAccountAboutLoader,
      @NonNull TextView axsAccountAboutOptOut, @NonNull TextView axsAccountAboutPatents,
      @NonNull TextView axsAccountAboutPrivacyPolicyTitle,
      @NonNull TextView axsAccountAboutPurchaseAgreementTitle,
      @NonNull TextView axsAccountAboutTermsConditions) {
    this.rootView = rootView;
    this.axsAccountAboutAboutAxs = axsAccountAboutAboutAxs;
    this.axsAccountAboutBuildVersion = axsAccountAboutBuildVersion;
    this.axsAccountAboutContentGroup = axsAccountAboutContentGroup;
    this.axsAccountAboutLoader = axsAccountAboutLoader;
    this.axsAccountAboutOptOut = axsAccountAboutOptOut;
    this.axsAccountAboutPatents = axsAccountAboutPatents;
    this.axsAccountAboutPrivacyPolicyTitle = axsAccountAboutPrivacyPolicyTitle;
    this.axsAccountAboutPurchaseAgreementTitle = axsAccountAboutPurchaseAgreementTitle;
    this.axsAccountAboutTermsConditions = axsAccountAboutTermsConditions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsAccountAboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsAccountAboutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself rather than the parent,
    // which is what bind expects. The parent is still passed so the inflater can build layout
    // params for the root. Attaching is done below, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.axs_account_about_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AxsAccountAboutFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below. For example, if the opt-out text is absent, id still holds
    // R.id.axsAccountAboutOptOut when the break happens, and the views found before it are
    // dropped.
    missingId: {
      id = R.id.axsAccountAboutAboutAxs;
      TextView axsAccountAboutAboutAxs = rootView.findViewById(id);
      if (axsAccountAboutAboutAxs == null) {
        break missingId;
      }

      id = R.id.axsAccountAboutBuildVersion;
      DoubleTextLayout axsAccountAboutBuildVersion = rootView.findViewById(id);
      if (axsAccountAboutBuildVersion == null) {
        break missingId;
      }

      id = R.id.axsAccountAboutContentGroup;
      LinearLayout axsAccountAboutContentGroup = rootView.findViewById(id);
      if (axsAccountAboutContentGroup == null) {
        break missingId;
      }

      id = R.id.axsAccountAboutLoader;
      View axsAccountAboutLoader = rootView.findViewById(id);
      if (axsAccountAboutLoader == null) {
        break missingId;
      }
      // The loader is found as a plain View and then wrapped by its own binding class before the
      // remaining lookups continue.
      AxsTemplateSimpleLoadableScreenBinding binding_axsAccountAboutLoader = AxsTemplateSimpleLoadableScreenBinding.bind(axsAccountAboutLoader);

      id = R.id.axsAccountAboutOptOut;
      TextView axsAccountAboutOptOut = rootView.findViewById(id);
      if (axsAccountAboutOptOut == null) {
        break missingId;
      }

      id = R.id.axsAccountAboutPatents;
      TextView axsAccountAboutPatents = rootView.findViewById(id);
      if (axsAccountAboutPatents == null) {
        break missingId;
      }

      id = R.id.axsAccountAboutPrivacyPolicyTitle;
      TextView axsAccountAboutPrivacyPolicyTitle = rootView.findViewById(id);
      if (axsAccountAboutPrivacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.axsAccountAboutPurchaseAgreementTitle;
      TextView axsAccountAboutPurchaseAgreementTitle = rootView.findViewById(id);
      if (axsAccountAboutPurchaseAgreementTitle == null) {
        break missingId;
      }

      id = R.id.axsAccountAboutTermsConditions;
      TextView axsAccountAboutTermsConditions = rootView.findViewById(id);
      if (axsAccountAboutTermsConditions == null) {
        break missingId;
      }

      return new AxsAccountAboutFragmentBinding((FrameLayout) rootView,
          axsAccountAboutAboutAxs, axsAccountAboutBuildVersion, axsAccountAboutContentGroup,
          binding_axsAccountAboutLoader, axsAccountAboutOptOut, axsAccountAboutPatents,
          axsAccountAboutPrivacyPolicyTitle, axsAccountAboutPurchaseAgreementTitle,
          axsAccountAboutTermsConditions);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout view, for example one ending in id/axsAccountAboutOptOut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
