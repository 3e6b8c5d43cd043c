package com.belrelia.sdk.utils

object Patterns {
    /**
     * A local part of up to 256 characters, "@", then a domain of dot-separated labels.
     */
    val email = Regex(
        "[a-zA-Z0-9+._%\\-]{1,256}" +
            "@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
    )
}
