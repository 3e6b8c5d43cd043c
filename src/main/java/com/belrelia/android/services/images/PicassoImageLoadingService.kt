/*
 * Implements image pre-caching by passing the URL to a `preCache` extension on the shared Picasso
 * instance.
 */
package com.belrelia.android.services.images

import com.belrelia.sdk.ui.base.utils.ext.preCache
import com.squareup.picasso.Picasso

class PicassoImageLoadingService: ImageLoadingService {
    override suspend fun preCacheImage(url: String) {
        val picasso = Picasso.get()
        picasso.preCache(url)
    }
}
