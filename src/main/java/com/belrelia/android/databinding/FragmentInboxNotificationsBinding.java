/*
 * Wraps the inbox notifications layout in a holder of typed view references. Either inflate builds
 * the tree from R.layout.fragment_inbox_notifications and passes its root to bind, or a caller
 * hands bind a tree it already has. bind looks up the list, the loader, the empty-state group and
 * the swipe-refresh container. It wraps the loader in its own nested binding and stores everything
 * in final fields that do not change afterwards.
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
import com.belrelia.sdk.ui.databinding.AxsTemplateSimpleLoadableScreenBinding;

public final class FragmentInboxNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final AxsTemplateSimpleLoadableScreenBinding notificationsListLoader;

  @NonNull
  public final LinearLayout notificationsListNoNotificationsGroup;

  @NonNull
  public final SwipeRefreshLayout notificationsListRoot;

  private FragmentInboxNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView notificationsList,
      @NonNull AxsTemplateSimpleLoadableScreenBinding notificationsListLoader,
      @NonNull LinearLayout notificationsListNoNotificationsGroup,
      @NonNull SwipeRefreshLayout notificationsListRoot) {
    this.rootView = rootView;
    this.notificationsList = notificationsList;
    this.notificationsListLoader = notificationsListLoader;
    this.notificationsListNoNotificationsGroup = notificationsListNoNotificationsGroup;
    this.notificationsListRoot = notificationsListRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while attaching
    // is left to the next step. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_inbox_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break out of this block skips the constructor with id still set to the lookup that
    // failed, so only the first missing view is reported. For example, if the list is found but
    // the loader is not, the exception names the notificationsListLoader resource.
    missingId: {
      id = R.id.notificationsList;
      // findViewById searches the root and its descendants. A view that has this id but another
      // type fails the cast with ClassCastException rather than the missing-view message.
      RecyclerView notificationsList = (RecyclerView) rootView.findViewById(id);
      if (notificationsList == null) {
        break missingId;
      }

      id = R.id.notificationsListLoader;
      View notificationsListLoader = rootView.findViewById(id);
      if (notificationsListLoader == null) {
        break missingId;
      }
      AxsTemplateSimpleLoadableScreenBinding binding_notificationsListLoader = AxsTemplateSimpleLoadableScreenBinding.bind(notificationsListLoader);

      id = R.id.notificationsListNoNotificationsGroup;
      LinearLayout notificationsListNoNotificationsGroup = (LinearLayout) rootView.findViewById(id);
      if (notificationsListNoNotificationsGroup == null) {
        break missingId;
      }

      id = R.id.notificationsListRoot;
      SwipeRefreshLayout notificationsListRoot = (SwipeRefreshLayout) rootView.findViewById(id);
      if (notificationsListRoot == null) {
        break missingId;
      }

      return new FragmentInboxNotificationsBinding((FrameLayout) rootView, notificationsList,
          binding_notificationsListLoader, notificationsListNoNotificationsGroup,
          notificationsListRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
