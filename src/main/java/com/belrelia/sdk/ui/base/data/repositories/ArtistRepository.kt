/*
 * Exposes artist lookup as a suspend function by bridging ArtistManager's listener callback
 * through suspendAsync.
 */
package com.belrelia.sdk.ui.base.data.repositories

import com.belrelia.sdk.core.events.RequestListener
import com.belrelia.sdk.core.performers.ArtistManager
import com.belrelia.sdk.core.performers.models.Artist
import com.belrelia.sdk.ui.base.utils.suspendAsync

class ArtistRepository {

	suspend fun getArtistById(artistId: Long): Artist? =
		suspendAsync {
			// Uses a fresh ArtistManager per call. Failure and a null response both resolve to
			// null, so callers cannot tell them apart.
			ArtistManager().getArtistById(artistId, object : RequestListener<Artist> {
				override fun onSuccess(response: Artist?) {
					it(response)
				}

				override fun onFailure(e: Throwable?) {
					it(null)
				}
			})
		}
}
