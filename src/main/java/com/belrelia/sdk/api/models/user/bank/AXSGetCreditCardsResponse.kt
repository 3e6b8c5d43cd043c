/*
 * Gives a named class for a JSON array of credit cards, so Gson can learn the element type from
 * its superclass.
 */
package com.belrelia.sdk.api.models.user.bank

import com.belrelia.sdk.models.AXSCreditCard

class AXSGetCreditCardsResponse: ArrayList<AXSCreditCard>()
