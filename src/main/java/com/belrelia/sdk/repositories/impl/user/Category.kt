package com.belrelia.sdk.repositories.impl.user

/**
 * The categories of a user's additional attributes, by their API code: the Flash Seats member
 * (key: member id, value: mobile id), its refresh token, an accepted COVID notice, and the
 * temporary account flag.
 */
internal enum class Category(val code: Int) {
    MobileId(2),
    Token(3),
    CovidAgreement(2019),
    // The temporary account attribute's code is not in the sources; no attribute matches it.
    TempAccount(-1)
}
