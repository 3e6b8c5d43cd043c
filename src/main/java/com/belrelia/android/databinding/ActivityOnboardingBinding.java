/*
 * Binds the activity_onboarding layout. inflate builds the tree from it, and bind resolves the
 * action text, two background views, the page indicator and the ViewPager2 by id before handing
 * them to the private constructor. Each field is set once and is never null, because bind throws
 * instead of returning a partial binding.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.RecyclerViewPagerIndicator;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardingAction;

  /**
   * Kept as a plain View, so only base View methods are available without a cast. The same holds
   * for onboardingBg2.
   */
  @NonNull
  public final View onboardingBg1;

  @NonNull
  public final View onboardingBg2;

  @NonNull
  public final RecyclerViewPagerIndicator onboardingIndicator;

  @NonNull
  public final ViewPager2 onboardingPager;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingAction, @NonNull View onboardingBg1, @NonNull View onboardingBg2,
      @NonNull RecyclerViewPagerIndicator onboardingIndicator, @NonNull ViewPager2 onboardingPager) {
    this.rootView = rootView;
    this.onboardingAction = onboardingAction;
    this.onboardingBg1 = onboardingBg1;
    this.onboardingBg2 = onboardingBg2;
    this.onboardingIndicator = onboardingIndicator;
    this.onboardingPager = onboardingPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true the root is added
    // with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Checks stop at the first null result. Because id is updated just before each lookup, it
      // names that missing view when the block is left.
      id = R.id.onboardingAction;
      TextView onboardingAction = rootView.findViewById(id);
      if (onboardingAction == null) {
        break missingId;
      }

      id = R.id.onboardingBg1;
      View onboardingBg1 = rootView.findViewById(id);
      if (onboardingBg1 == null) {
        break missingId;
      }

      id = R.id.onboardingBg2;
      View onboardingBg2 = rootView.findViewById(id);
      if (onboardingBg2 == null) {
        break missingId;
      }

      id = R.id.onboardingIndicator;
      RecyclerViewPagerIndicator onboardingIndicator = rootView.findViewById(id);
      if (onboardingIndicator == null) {
        break missingId;
      }

      id = R.id.onboardingPager;
      ViewPager2 onboardingPager = rootView.findViewById(id);
      if (onboardingPager == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout. Any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, onboardingAction,
          onboardingBg1, onboardingBg2, onboardingIndicator, onboardingPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
