/*
 * Binds the fragment_date_picker layout, holding an ExtCalendarView and a save Button under a
 * LinearLayout root. inflate creates the tree and calls bind. bind looks up the calendar first and
 * the button second, and throws a NullPointerException naming the first one missing.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;
import com.belrelia.sdk.ui.base.utils.widgets.ExtCalendarView;

public final class FragmentDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both view fields are final and assigned only by the private constructor after bind found them,
   * so they stay non-null for the binding's lifetime.
   */
  @NonNull
  public final ExtCalendarView datePickerCalendar;

  @NonNull
  public final Button datePickerSaveBtn;

  private FragmentDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull ExtCalendarView datePickerCalendar, @NonNull Button datePickerSaveBtn) {
    this.rootView = rootView;
    this.datePickerCalendar = datePickerCalendar;
    this.datePickerSaveBtn = datePickerSaveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.datePickerCalendar;
      ExtCalendarView datePickerCalendar = rootView.findViewById(id);
      if (datePickerCalendar == null) {
        break missingId;
      }

      // Reached only after the calendar was found. id now names the button, so a null result here
      // reports datePickerSaveBtn.
      id = R.id.datePickerSaveBtn;
      Button datePickerSaveBtn = rootView.findViewById(id);
      if (datePickerSaveBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException instead of
      // returning a binding.
      return new FragmentDatePickerBinding((LinearLayout) rootView, datePickerCalendar,
          datePickerSaveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
