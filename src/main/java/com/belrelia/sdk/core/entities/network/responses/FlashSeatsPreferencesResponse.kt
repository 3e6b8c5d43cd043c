/*
 * Reads a Gson-mapped member list and joins each entry to caller-supplied FlashSeatsInfo records
 * by member id, building FlashSeatsMember values whose token comes from the info rather than the
 * member.
 */
package com.belrelia.sdk.core.entities.network.responses

import com.belrelia.sdk.core.entities.plain.FlashSeatsMember
import com.google.gson.annotations.SerializedName

class FlashSeatsPreferencesResponse {

    private var members: List<Member>? = null

    // Pairs each member with the info of the same member id; members without a match are skipped.
    fun getMembers(infos: List<FlashSeatsInfo>): List<FlashSeatsMember> {
        // firstOrNull keeps the first info when ids repeat; a matched member with a null memberId,
        // name or mobileId throws NullPointerException.
        return members?.mapNotNull { member ->
            infos.firstOrNull { it.memberId == member.memberId }?.let { info ->
                FlashSeatsMember(
                    member.memberId!!,
                    member.email,
                    member.name!!.first,
                    member.name!!.last,
                    member.mobileId!!,
                    info.token,
                    member.regionId
                )
            }
        }?.toList() ?: emptyList<FlashSeatsMember>()
    }

    private class Member {
        internal var memberId: Long? = null
        internal var email: String? = null
        internal var name: Name? = null
        internal var mobileId: Long? = null
        internal var token: String? = null

        /**
         * Filled from the JSON key region.
         */
        @SerializedName(value = "region")
        internal var regionId: String? = null
    }
}
