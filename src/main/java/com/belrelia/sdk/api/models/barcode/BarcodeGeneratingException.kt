package com.belrelia.sdk.api.models.barcode

import com.belrelia.sdk.tickets.barcode.AXSBarcodeError

/** A barcode that could not be made (written from its callers, the barcode use cases), with the reason. */
class BarcodeGeneratingException(val error: AXSBarcodeError) : Exception(error)
