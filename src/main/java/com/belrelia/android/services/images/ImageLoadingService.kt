/*
 * Declares one suspending call that pre-caches the image at a URL.
 */
package com.belrelia.android.services.images

interface ImageLoadingService {
    suspend fun preCacheImage(url: String)
}
