/*
 * Binds the fragment_home layout: both inflate overloads build the view tree and pass its root to
 * bind. bind finds five required views in order, wraps the two included layouts in their own
 * binding classes, and either returns a binding or throws, naming the first missing id. The
 * FrameLayout root is reached through getRoot.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

/**
 * Only bind calls the private constructor, and only after every lookup has succeeded, so no field
 * is null.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout homeContentGroup;

  @NonNull
  public final RecyclerView homeContentList;

  /**
   * Holds the loader include's binding, not a view; its inner views are reached through it.
   */
  @NonNull
  public final TemplateSimpleLoadableScreenBinding homeLoader;

  @NonNull
  public final LinearLayout homeNoEvents;

  /**
   * Wraps a second include, which is found by id and passed to
   * IncludeHomeGlobalHeaderBinding.bind.
   */
  @NonNull
  public final IncludeHomeGlobalHeaderBinding homeNoEventsGlobalHeader;

  private FragmentHomeBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout homeContentGroup, @NonNull RecyclerView homeContentList,
      @NonNull TemplateSimpleLoadableScreenBinding homeLoader,
      @NonNull LinearLayout homeNoEvents,
      @NonNull IncludeHomeGlobalHeaderBinding homeNoEventsGlobalHeader) {
    this.rootView = rootView;
    this.homeContentGroup = homeContentGroup;
    this.homeContentList = homeContentList;
    this.homeLoader = homeLoader;
    this.homeNoEvents = homeNoEvents;
    this.homeNoEventsGlobalHeader = homeNoEventsGlobalHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false here so that inflate returns the layout's own root; when
    // attachToParent is true, this method adds the root itself and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw with id still set. For example, if
    // homeContentGroup exists but homeContentList does not, the error names homeContentList.
    missingId: {
      id = R.id.homeContentGroup;
      SwipeRefreshLayout homeContentGroup = rootView.findViewById(id);
      if (homeContentGroup == null) {
        break missingId;
      }

      id = R.id.homeContentList;
      RecyclerView homeContentList = rootView.findViewById(id);
      if (homeContentList == null) {
        break missingId;
      }

      id = R.id.homeLoader;
      View homeLoader = rootView.findViewById(id);
      if (homeLoader == null) {
        break missingId;
      }
      TemplateSimpleLoadableScreenBinding binding_homeLoader = TemplateSimpleLoadableScreenBinding.bind(homeLoader);

      id = R.id.homeNoEvents;
      LinearLayout homeNoEvents = rootView.findViewById(id);
      if (homeNoEvents == null) {
        break missingId;
      }

      id = R.id.homeNoEventsGlobalHeader;
      View homeNoEventsGlobalHeader = rootView.findViewById(id);
      if (homeNoEventsGlobalHeader == null) {
        break missingId;
      }
      IncludeHomeGlobalHeaderBinding binding_homeNoEventsGlobalHeader = IncludeHomeGlobalHeaderBinding.bind(homeNoEventsGlobalHeader);

      // The arguments are positional and must follow the constructor's parameter order; rootView
      // must be a FrameLayout or the cast fails.
      return new FragmentHomeBinding((FrameLayout) rootView, homeContentGroup, homeContentList,
          binding_homeLoader, homeNoEvents, binding_homeNoEventsGlobalHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
