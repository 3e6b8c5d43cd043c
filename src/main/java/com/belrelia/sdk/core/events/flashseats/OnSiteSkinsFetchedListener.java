/*
 * Callback for a site skins request: success delivers the fetched list, failure the error.
 */
package com.belrelia.sdk.core.events.flashseats;

import com.belrelia.sdk.core.models.flashseats.SiteSkin;

import java.util.List;

public interface OnSiteSkinsFetchedListener {
    void onSiteSkinsSuccess(List<SiteSkin> siteSkins);
    void onError(Throwable throwable);
}
