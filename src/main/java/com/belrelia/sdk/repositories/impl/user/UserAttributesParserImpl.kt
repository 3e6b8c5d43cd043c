/*
 * Turns a flat list of user attributes into a parse result and picks the best matching flash user.
 * parse groups attributes by id key and builds one flash user for each key that holds both a
 * mobile id and a token. It then scans the whole list for covid agreements and the temp-account
 * flag. selectSuitableFlashUser scores users against a target email and region.
 */
package com.belrelia.sdk.repositories.impl.user

import com.belrelia.sdk.auth.api.auth.UserAttribute
import com.belrelia.sdk.api.models.user.auth.AXSFlashUserInfo
import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSRegionData
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.repositories.user.UserAttributesParser

internal class UserAttributesParserImpl: UserAttributesParser {

    override fun parse(attributes: List<UserAttribute>): UserAttributesParser.Result {
        var flashUsers: List<AXSFlashUserInfo>
        // The map keeps insertion order, so flash users follow the order in which each key first
        // appears.
        val attrsById = mutableMapOf<UserAttribute.Key, MutableList<UserAttribute>>()
        attributes.forEach { attribute ->
            attrsById.getOrPut(attribute.id) {
                mutableListOf()
            }.add(attribute)
        }
        mutableListOf<AXSFlashUserInfo>().also { flashUsers = it }.run {
            // A key lacking a MobileId or Token attribute yields no user; the first attribute of
            // each category wins, and a non-numeric mobile id makes toLong throw.
            attrsById.asIterable().forEach { mutableEntry ->
                val axsFlashUserInfo = mutableEntry.value.firstOrNull { it.category == Category.MobileId.code }?.value?.toLong()?.let { mobileId ->
                    mutableEntry.value.firstOrNull { it.category == Category.Token.code }?.value?.let { token ->
                        val regionId = mutableEntry.key.region ?: AXSRegionData.UNKNOWN.regionId
                        // A key without a region falls back to the UNKNOWN region id.
                        return@let AXSFlashUserInfo(
                            axsUserId = mutableEntry.key.memberId.toLong(),
                            mobileId = mobileId,
                            token = token,
                            region = AXSRegionData.fromRegionId(regionId),
                            regionId = regionId
                        )
                    }
                }
                axsFlashUserInfo?.let(::add)
            }
        }
        // A null value fails on !! and a non-numeric one fails on toLong.
        val covidAgreements =
            attributes.filter { it.category == Category.CovidAgreement.code }.map {
                AXSUserProfile.CovidNoticeAcceptedInfo(
                    key = it.key,
                    date = it.value!!.toLong(),
                    region = it.region
                )
            }

        val isAXBUser = attributes.firstOrNull {
            it.category == Category.TempAccount.code
        }?.value?.let {
            // toBoolean ignores case, so "TRUE" counts, and so does "01"; a missing attribute or
            // null value gives false.
            return@let it.toBoolean() || it.toIntOrNull() == 1
        } ?: false
        return UserAttributesParser.Result(
            flashUsers = flashUsers,
            covidAgreements = covidAgreements,
            isAXBUser = isAXBUser
        )
    }

    override fun selectSuitableFlashUser(
        users: List<AXSFlashUser>,
        targetEmail: String,
        targetRegion: AXSRegionData
    ): AXSFlashUser? {
        // An empty list gives null.
        return users.fold<AXSFlashUser, AXSFlashUser?>(null) { userWinner, userCandidate ->
            //If there isn't yet any user return current iteration, else apply rules for selecting user
            userWinner?.let {
                //Count populated criterion
                fun AXSFlashUser.count(lambda: AXSFlashUser.() -> Boolean): Int {
                    return if (lambda()) 1 else 0
                }
                fun AXSFlashUser.countEmail() = count { email == targetEmail }
                // Region uses reference equality, so each user scores 0 to 2.
                fun AXSFlashUser.countRegion() = count { region === targetRegion }

                //Select best one
                val userWinnerCriterionCounter = userWinner.run { countEmail() + countRegion() }
                val userCandidateCriterionCounter = userCandidate.run { countEmail() + countRegion() }

                // Only a strictly higher score replaces the winner, so ties keep the earlier user:
                // scores 1, 2, 2 select the second.
                if (userWinnerCriterionCounter < userCandidateCriterionCounter) {
                    userCandidate
                } else {
                    userWinner
                }
            } ?: userCandidate
        }
    }
}
