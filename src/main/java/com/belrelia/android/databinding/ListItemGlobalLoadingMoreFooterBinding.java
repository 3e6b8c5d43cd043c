/*
 * Wraps the list_item_global_loading_more_footer layout, a LinearLayout root containing one
 * message TextView. Inflation and binding follow the same path: inflate then bind. bind throws a
 * NullPointerException with the resource name when the message view is absent.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class ListItemGlobalLoadingMoreFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemGlobalLoadingMoreFooterMessage;

  private ListItemGlobalLoadingMoreFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemGlobalLoadingMoreFooterMessage) {
    this.rootView = rootView;
    this.listItemGlobalLoadingMoreFooterMessage = listItemGlobalLoadingMoreFooterMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGlobalLoadingMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGlobalLoadingMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the root, not the parent, is returned. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_global_loading_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGlobalLoadingMoreFooterBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, it is reported by its id.
    int id;
    // With one required view, the labeled block has a single break exit. Success returns from
    // inside the block, so the code after it runs only on failure.
    missingId: {
      TextView listItemGlobalLoadingMoreFooterMessage = rootView.findViewById(R.id.listItemGlobalLoadingMoreFooterMessage);
      if (listItemGlobalLoadingMoreFooterMessage == null) {
        id = R.id.listItemGlobalLoadingMoreFooterMessage;
        break missingId;
      }

      // The cast needs a LinearLayout root.
      return new ListItemGlobalLoadingMoreFooterBinding((LinearLayout) rootView,
          listItemGlobalLoadingMoreFooterMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
