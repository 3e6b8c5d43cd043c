/*
 * Wraps the location search layout in a holder of typed view references. inflate builds the tree
 * from R.layout.fragment_location_search and passes its root to bind. bind looks up nine
 * descendant views by id in a fixed order and stops at the first one that is absent. The loader
 * view found there is wrapped in a nested TemplateSimpleLoadableScreenBinding, and the root group
 * field is not looked up at all but is the root itself. All fields are final, so a new tree needs
 * a new bind.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class FragmentLocationSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView locationSearchCurrentLocation;

  @NonNull
  public final LinearLayout locationSearchInfoGroup;

  @NonNull
  public final ProgressBar locationSearchLocationLoadingProgress;

  @NonNull
  public final TextView locationSearchNoResults;

  @NonNull
  public final RecyclerView locationSearchRecentList;

  @NonNull
  public final LinearLayout locationSearchRecentLocationsGroup;

  @NonNull
  public final FrameLayout locationSearchResultsGroup;

  @NonNull
  public final RecyclerView locationSearchResultsList;

  /**
   * Holds the binding built from the loader view, not the view itself; the loader's own children
   * are reached through it.
   */
  @NonNull
  public final TemplateSimpleLoadableScreenBinding locationSearchResultsLoader;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout locationSearchRootGroup;

  private FragmentLocationSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView locationSearchCurrentLocation,
      @NonNull LinearLayout locationSearchInfoGroup,
      @NonNull ProgressBar locationSearchLocationLoadingProgress,
      @NonNull TextView locationSearchNoResults, @NonNull RecyclerView locationSearchRecentList,
      @NonNull LinearLayout locationSearchRecentLocationsGroup,
      @NonNull FrameLayout locationSearchResultsGroup,
      @NonNull RecyclerView locationSearchResultsList,
      @NonNull TemplateSimpleLoadableScreenBinding locationSearchResultsLoader,
      @NonNull FrameLayout locationSearchRootGroup) {
    this.rootView = rootView;
    this.locationSearchCurrentLocation = locationSearchCurrentLocation;
    this.locationSearchInfoGroup = locationSearchInfoGroup;
    this.locationSearchLocationLoadingProgress = locationSearchLocationLoadingProgress;
    this.locationSearchNoResults = locationSearchNoResults;
    this.locationSearchRecentList = locationSearchRecentList;
    this.locationSearchRecentLocationsGroup = locationSearchRecentLocationsGroup;
    this.locationSearchResultsGroup = locationSearchResultsGroup;
    this.locationSearchResultsList = locationSearchResultsList;
    this.locationSearchResultsLoader = locationSearchResultsLoader;
    this.locationSearchRootGroup = locationSearchRootGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. Attaching happens below and needs parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id holding the lookup that failed and jumps past the constructor. If, say,
    // the first eight views exist but the loader does not, id is R.id.locationSearchResultsLoader
    // and that name ends up in the exception.
    missingId: {
      id = R.id.locationSearchCurrentLocation;
      // Each cast assumes the layout gives this id to a view of that type. A different type throws
      // ClassCastException before the null check is reached.
      TextView locationSearchCurrentLocation = (TextView) rootView.findViewById(id);
      if (locationSearchCurrentLocation == null) {
        break missingId;
      }

      id = R.id.locationSearchInfoGroup;
      LinearLayout locationSearchInfoGroup = (LinearLayout) rootView.findViewById(id);
      if (locationSearchInfoGroup == null) {
        break missingId;
      }

      id = R.id.locationSearchLocationLoadingProgress;
      ProgressBar locationSearchLocationLoadingProgress = (ProgressBar) rootView.findViewById(id);
      if (locationSearchLocationLoadingProgress == null) {
        break missingId;
      }

      id = R.id.locationSearchNoResults;
      TextView locationSearchNoResults = (TextView) rootView.findViewById(id);
      if (locationSearchNoResults == null) {
        break missingId;
      }

      id = R.id.locationSearchRecentList;
      RecyclerView locationSearchRecentList = (RecyclerView) rootView.findViewById(id);
      if (locationSearchRecentList == null) {
        break missingId;
      }

      id = R.id.locationSearchRecentLocationsGroup;
      LinearLayout locationSearchRecentLocationsGroup = (LinearLayout) rootView.findViewById(id);
      if (locationSearchRecentLocationsGroup == null) {
        break missingId;
      }

      id = R.id.locationSearchResultsGroup;
      FrameLayout locationSearchResultsGroup = (FrameLayout) rootView.findViewById(id);
      if (locationSearchResultsGroup == null) {
        break missingId;
      }

      id = R.id.locationSearchResultsList;
      RecyclerView locationSearchResultsList = (RecyclerView) rootView.findViewById(id);
      if (locationSearchResultsList == null) {
        break missingId;
      }

      id = R.id.locationSearchResultsLoader;
      View locationSearchResultsLoader = rootView.findViewById(id);
      if (locationSearchResultsLoader == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind always gets a non-null view.
      TemplateSimpleLoadableScreenBinding binding_locationSearchResultsLoader = TemplateSimpleLoadableScreenBinding.bind(locationSearchResultsLoader);

      // The root group needs no lookup, so id is not updated and this step cannot take the
      // missing-view path. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout locationSearchRootGroup = (FrameLayout) rootView;

      return new FragmentLocationSearchBinding((FrameLayout) rootView,
          locationSearchCurrentLocation, locationSearchInfoGroup,
          locationSearchLocationLoadingProgress, locationSearchNoResults, locationSearchRecentList,
          locationSearchRecentLocationsGroup, locationSearchResultsGroup, locationSearchResultsList,
          binding_locationSearchResultsLoader, locationSearchRootGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
