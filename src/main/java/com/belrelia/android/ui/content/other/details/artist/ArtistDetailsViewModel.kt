/*
 * Loads one artist by id into observable loadable state. Construction starts the first load, and
 * reload repeats the same request.
 */
package com.belrelia.android.ui.content.other.details.artist

import com.belrelia.android.services.images.ImageLoadingService
import com.belrelia.sdk.models.ticketing.AXSTicketingArtist
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.usecases.content.artists.GetArtistById

class ArtistDetailsViewModel(
  private val artistId: String,
  private val getArtistById: GetArtistById, private val imageLoadingService:
      ImageLoadingService
) : BaseViewModel() {
  val artist: LoadableLiveData<AXSTicketingArtist?> = LoadableLiveData(null)

  init {
    reload()
  }

  fun reload() {
    // The block's last value becomes the artist; if data or artist is absent, null is published.
    artist.load(scope) {
      val result = getArtistById.invoke(GetArtistById.Request(artistId))
      // Warm the image cache before the artist is published
      result.data?.artist?.let { it.imageUrl?.let { imageUrl -> imageLoadingService.preCacheImage(imageUrl) } }
      result.data?.artist
    }
  }
}
