/*
 * Binds the two view fields of TicketStubFragment from an inflated hierarchy by id and clears them
 * again in reset. inject looks each view up as optional and throws IllegalStateException itself,
 * which makes both views required.
 */
package com.belrelia.android.fragment.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belrelia.android.R;

public class TicketStubFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TicketStubFragment target, Object source) {
    View view;
    // source is whatever the caller passes as the root; when the id is absent, findOptionalView
    // yields null and the check below fails the whole injection.
    view = finder.findOptionalView(source, R.id.ticket_scan_image, "field 'ticketImage'");
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558802' for field 'ticketImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ticketImage = (ImageView) view;
    view = finder.findOptionalView(source, R.id.ticket_forwarded, "field 'ticketForwardedLayout'");
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131558803' for field 'ticketForwardedLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ticketForwardedLayout = (LinearLayout) view;
  }

  /**
   * Clearing both fields leaves the fragment with no references into a discarded view hierarchy.
   */
  public static void reset(TicketStubFragment target) {
    target.ticketImage = null;
    target.ticketForwardedLayout = null;
  }
}
