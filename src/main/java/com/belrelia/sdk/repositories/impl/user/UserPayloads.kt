/*
 * Plain data holders with no logic. The request bodies are serialized by the calls. Each answer
 * class wraps a single list, and the call reads that list through the class's only field.
 */
package com.belrelia.sdk.repositories.impl.user

import com.belrelia.sdk.api.models.user.AXSRecentContact
import com.belrelia.sdk.api.models.user.UserAttribute
import com.belrelia.sdk.models.AXSCustomerInfo

/** Bodies and answers of the UserApi calls, with the fields those calls set and read. */
internal data class RecentTransferredContactListPayload(
    val method: String,
    val accessToken: String,
    val email: String,
    val memberId: Long,
    val path: String,
    val postParams: RecentTransferredContactListPostParams,
    val regionId: String
)

internal data class RecentTransferredContactListResponse(val transferredContactList: List<AXSRecentContact>)

/**
 * Its entries are AXSCustomerInfo, the type that CustomerInfoDeserializer builds from each
 * customer record.
 */
internal data class GetCustomersDataResponse(val customers: List<AXSCustomerInfo>)

internal data class AdditionalAttributesPayload(val attributes: List<UserAttribute>)

/**
 * Unlike ChangePasswordPayload, this body carries the snowflake together with the new password.
 */
internal data class SetPasswordPayload(val snowflake: String, val newPassword: String)

internal data class ChangePasswordPayload(val newPassword: String)
