package com.belrelia.sdk.ui.utils.input

/**
 * The rules for [InputValidation]'s fields, as requirements or validators.
 */
object InputValidators {

    fun notEmpty(): InputValidator<String> = InputValidator { it.isNotEmpty() }

    fun <T> notNull(): InputValidator<T?> = InputValidator { it != null }

    /**
     * Exactly [length] characters.
     */
    fun length(length: Int): InputValidator<String> = length(length, length)

    /**
     * From [min] to [max] characters, both included.
     */
    fun length(min: Int, max: Int): InputValidator<String> = InputValidator { it.length in min..max }

    fun isInt(): InputValidator<String> = InputValidator { it.toIntOrNull() != null }

    /**
     * The whole value matches the pattern.
     */
    fun regex(pattern: String): InputValidator<String> = regex(Regex(pattern))

    fun regex(regex: Regex): InputValidator<String> = InputValidator { regex.matches(it) }

    /**
     * Equal to the value that [other] gives when checked, e.g. a confirmation field.
     */
    fun match(other: () -> String): InputValidator<String> = InputValidator { it == other() }

    fun <T> check(predicate: (T) -> Boolean): InputValidator<T> = InputValidator { predicate(it) }
}

/**
 * The same rules, named for their use as a field's requirement.
 */
typealias InputRequirements = InputValidators
