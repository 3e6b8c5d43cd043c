/*
 * Declares one flag read to decide whether generated ticket QR codes carry the logo overlay.
 */
package com.belrelia.sdk.repositories.branding

interface BrandingManager {
    val isAxsBrandingRequired: Boolean
}
