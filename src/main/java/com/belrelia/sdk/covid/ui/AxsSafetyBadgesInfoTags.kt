/*
 * Declares a singleton object with no members, state or behavior.
 */
package com.belrelia.sdk.covid.ui

object AxsSafetyBadgesInfoTags
