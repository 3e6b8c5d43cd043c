/*
 * Fields for the seller-fees request body, built by ListingApi.getSellerFees; the skin id defaults
 * to zero.
 */
package com.belrelia.sdk.repositories.impl.user.tickets.listing

data class GetSellerFeesPayload(

    val flashSeatsSiteSkinId : Int = 0,

    val pricePerTicket : String,

    val memberId : Long,

    val mobileId : Long,

    val ticketIds : List<String>,

    )
