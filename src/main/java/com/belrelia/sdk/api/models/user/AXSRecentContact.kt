package com.belrelia.sdk.api.models.user

/**
 * A person the user has transferred tickets to before, as the recent contacts list gives it.
 */
class AXSRecentContact
