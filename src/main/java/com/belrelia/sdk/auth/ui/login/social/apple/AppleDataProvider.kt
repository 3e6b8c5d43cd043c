/*
 * Lets an implementer supply Apple social sign-in data through one property.
 */
package com.belrelia.sdk.auth.ui.login.social.apple

import com.belrelia.sdk.auth.ui.login.social.SocialData

interface AppleDataProvider {

    val data: SocialData.AppleSocialData

}
