/*
 * Wraps the rescheduled events layout in a holder for its list and its loader. inflate builds the
 * tree from R.layout.fragment_rescheduled_events and passes it to bind. bind finds the list first,
 * then the loader, and wraps the loader view in a nested TemplateSimpleLoadableScreenBinding.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class FragmentRescheduledEventsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rescheduledEventsList;

  @NonNull
  public final TemplateSimpleLoadableScreenBinding rescheduledEventsLoader;

  private FragmentRescheduledEventsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rescheduledEventsList,
      @NonNull TemplateSimpleLoadableScreenBinding rescheduledEventsLoader) {
    this.rootView = rootView;
    this.rescheduledEventsList = rescheduledEventsList;
    this.rescheduledEventsLoader = rescheduledEventsLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRescheduledEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRescheduledEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment follows separately and
    // calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_rescheduled_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRescheduledEventsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the list is present but the loader is not, the break leaves id at
    // R.id.rescheduledEventsLoader and the exception below names that resource.
    missingId: {
      id = R.id.rescheduledEventsList;
      RecyclerView rescheduledEventsList = (RecyclerView) rootView.findViewById(id);
      if (rescheduledEventsList == null) {
        break missingId;
      }

      id = R.id.rescheduledEventsLoader;
      View rescheduledEventsLoader = rootView.findViewById(id);
      if (rescheduledEventsLoader == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, from the loader view itself; the
      // field stores this binding rather than the view.
      TemplateSimpleLoadableScreenBinding binding_rescheduledEventsLoader = TemplateSimpleLoadableScreenBinding.bind(rescheduledEventsLoader);

      return new FragmentRescheduledEventsBinding((FrameLayout) rootView, rescheduledEventsList,
          binding_rescheduledEventsLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
