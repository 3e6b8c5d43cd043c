/*
 * Binds the fragment_artist_details layout: text, image, scroll container and event list views,
 * plus an included loading screen that gets its own TemplateSimpleLoadableScreenBinding. inflate
 * builds the tree and calls bind. bind resolves every view by id in field order, then binds the
 * included layout from its root view. A successful result therefore holds a full set of non-null
 * references, including the nested binding. A missing view stops the process with a
 * NullPointerException naming its id.
 */
package com.belrelia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrelia.android.R;

public final class FragmentArtistDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView artistDetailsAbout;

  @NonNull
  public final TextView artistDetailsAboutTitle;

  @NonNull
  public final NestedScrollView artistDetailsContentGroup;

  @NonNull
  public final RecyclerView artistDetailsEventsList;

  @NonNull
  public final ImageView artistDetailsImage;

  /**
   * Nested binding for the included loader. Its views are reached through this object, not through
   * fields of this class.
   */
  @NonNull
  public final TemplateSimpleLoadableScreenBinding artistDetailsLoader;

  private FragmentArtistDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView artistDetailsAbout, @NonNull TextView artistDetailsAboutTitle,
      @NonNull NestedScrollView artistDetailsContentGroup,
      @NonNull RecyclerView artistDetailsEventsList, @NonNull ImageView artistDetailsImage,
      @NonNull TemplateSimpleLoadableScreenBinding artistDetailsLoader) {
    this.rootView = rootView;
    this.artistDetailsAbout = artistDetailsAbout;
    this.artistDetailsAboutTitle = artistDetailsAboutTitle;
    this.artistDetailsContentGroup = artistDetailsContentGroup;
    this.artistDetailsEventsList = artistDetailsEventsList;
    this.artistDetailsImage = artistDetailsImage;
    this.artistDetailsLoader = artistDetailsLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArtistDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArtistDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added with addView after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_artist_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArtistDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.artistDetailsAbout;
      TextView artistDetailsAbout = rootView.findViewById(id);
      if (artistDetailsAbout == null) {
        break missingId;
      }

      id = R.id.artistDetailsAboutTitle;
      TextView artistDetailsAboutTitle = rootView.findViewById(id);
      if (artistDetailsAboutTitle == null) {
        break missingId;
      }

      id = R.id.artistDetailsContentGroup;
      NestedScrollView artistDetailsContentGroup = rootView.findViewById(id);
      if (artistDetailsContentGroup == null) {
        break missingId;
      }

      id = R.id.artistDetailsEventsList;
      RecyclerView artistDetailsEventsList = rootView.findViewById(id);
      if (artistDetailsEventsList == null) {
        break missingId;
      }

      id = R.id.artistDetailsImage;
      ImageView artistDetailsImage = rootView.findViewById(id);
      if (artistDetailsImage == null) {
        break missingId;
      }

      // The included layout is looked up by the id it carries in this layout. It is typed as a
      // plain View because only its root is needed to bind it.
      id = R.id.artistDetailsLoader;
      View artistDetailsLoader = rootView.findViewById(id);
      if (artistDetailsLoader == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind, which does its own lookups inside the included
      // tree. It may throw for a view missing there, even though every view of this layout was
      // already found.
      TemplateSimpleLoadableScreenBinding binding_artistDetailsLoader = TemplateSimpleLoadableScreenBinding.bind(artistDetailsLoader);

      // The root must be a FrameLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new FragmentArtistDetailsBinding((FrameLayout) rootView, artistDetailsAbout,
          artistDetailsAboutTitle, artistDetailsContentGroup, artistDetailsEventsList,
          artistDetailsImage, binding_artistDetailsLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
