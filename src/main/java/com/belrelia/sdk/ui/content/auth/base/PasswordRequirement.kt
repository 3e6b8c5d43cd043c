/*
 * Five rules, each checked by its own validate. Only Match reads the repeated password, and the
 * password screens count a form as ready only when all five pass.
 */
package com.belrelia.sdk.ui.content.auth.base

/** The rules a new password is checked against; [validate] tells whether one holds. */
enum class PasswordRequirement {
    Uppercase {
        // isUpperCase is Unicode-aware, so upper-case letters outside ASCII count too.
        override fun validate(password: String, repeatedPassword: String) = password.any { it.isUpperCase() }
    },
    Lowercase {
        override fun validate(password: String, repeatedPassword: String) = password.any { it.isLowerCase() }
    },
    Number {
        override fun validate(password: String, repeatedPassword: String) = password.any { it.isDigit() }
    },
    Length {
        // Counts characters, so an eight-character password such as "Abcdef1!" passes.
        override fun validate(password: String, repeatedPassword: String) = password.length >= 8
    },
    Match {
        // Two empty strings are equal but fail here, so an empty form never shows Match as passed.
        override fun validate(password: String, repeatedPassword: String) =
            password.isNotEmpty() && password == repeatedPassword
    };

    abstract fun validate(password: String, repeatedPassword: String): Boolean
}
