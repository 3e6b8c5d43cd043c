package com.belrelia.android.data.managers

import com.belrelia.android.data.repositories.LocalDataRepository

/**
 * The app rating prompt's record: how many times the prompt has been shown (the rating dialog
 * counts each showing in the local data).
 */
class AppRatingManager(private val localDataRepository: LocalDataRepository) {

    fun getRatingModalShowCount(): Int = localDataRepository.ratingModelShowCount
}
