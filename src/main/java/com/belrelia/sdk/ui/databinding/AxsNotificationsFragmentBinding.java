/*
 * Gives typed access to the views of the notifications list layout: the RecyclerView, its
 * SwipeRefreshLayout, a LinearLayout with the no-notifications ID and a nested loadable-screen
 * binding. inflate creates the view tree and hands it to bind. bind resolves each required ID in a
 * fixed order and throws an error naming the first one it cannot find.
 */
package com.belrelia.sdk.ui.databinding;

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

import com.belrelia.sdk.ui.R;

public final class AxsNotificationsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView axsNotificationsList;

  @NonNull
  public final AxsTemplateSimpleLoadableScreenBinding axsNotificationsListLoader;

  @NonNull
  public final LinearLayout axsNotificationsListNoNotificationsGroup;

  /**
   * Looked up by ID under the root; the root is cast to FrameLayout, so this view is a descendant
   * rather than the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout axsNotificationsListRoot;

  private AxsNotificationsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView axsNotificationsList,
      @NonNull AxsTemplateSimpleLoadableScreenBinding axsNotificationsListLoader,
      @NonNull LinearLayout axsNotificationsListNoNotificationsGroup,
      @NonNull SwipeRefreshLayout axsNotificationsListRoot) {
    this.rootView = rootView;
    this.axsNotificationsList = axsNotificationsList;
    this.axsNotificationsListLoader = axsNotificationsListLoader;
    this.axsNotificationsListNoNotificationsGroup = axsNotificationsListNoNotificationsGroup;
    this.axsNotificationsListRoot = axsNotificationsListRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AxsNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AxsNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.axs_notifications_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AxsNotificationsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order decides which ID is reported when several views are missing, since the first
    // miss leaves the block.
    missingId: {
      id = R.id.axsNotificationsList;
      RecyclerView axsNotificationsList = rootView.findViewById(id);
      if (axsNotificationsList == null) {
        break missingId;
      }

      id = R.id.axsNotificationsListLoader;
      View axsNotificationsListLoader = rootView.findViewById(id);
      if (axsNotificationsListLoader == null) {
        break missingId;
      }
      // The included loader is checked by its own binding, which can throw for its inner views as
      // well.
      AxsTemplateSimpleLoadableScreenBinding binding_axsNotificationsListLoader = AxsTemplateSimpleLoadableScreenBinding.bind(axsNotificationsListLoader);

      id = R.id.axsNotificationsListNoNotificationsGroup;
      LinearLayout axsNotificationsListNoNotificationsGroup = rootView.findViewById(id);
      if (axsNotificationsListNoNotificationsGroup == null) {
        break missingId;
      }

      id = R.id.axsNotificationsListRoot;
      SwipeRefreshLayout axsNotificationsListRoot = rootView.findViewById(id);
      if (axsNotificationsListRoot == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a FrameLayout.
      return new AxsNotificationsFragmentBinding((FrameLayout) rootView, axsNotificationsList,
          binding_axsNotificationsListLoader, axsNotificationsListNoNotificationsGroup,
          axsNotificationsListRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
