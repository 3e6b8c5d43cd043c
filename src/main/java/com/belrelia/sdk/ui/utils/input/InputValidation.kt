package com.belrelia.sdk.ui.utils.input

/**
 * Validates a form's fields. Each field is read through the getter given to [register]; its
 * requirements (`require`) must hold for the form to be ready, and each failing validator
 * (`validateBy`) reports its error of type [E] to [updateState] when the form is validated.
 */
class InputValidation<E>(
    private val updateState: ((Map<E, Boolean>) -> Unit)? = null,
    createValidation: InputValidation<E>.() -> Unit,
) {

    private val fields = mutableListOf<Field<*>>()

    init {
        createValidation()
    }

    fun <T> register(getter: () -> T): Field<T> = Field(getter).also { fields.add(it) }

    /**
     * True when every requirement holds; no error is reported.
     */
    fun isReady(): Boolean = fields.all { it.meetsRequirements() }

    /**
     * Checks every validator of every field and reports each error with whether it occurs (true)
     * or not (false). True when all requirements hold and no validator fails with an error that
     * [blocks] the form (by default every error does).
     */
    fun validate(blocks: (E) -> Boolean = { true }): Boolean {
        val errors = LinkedHashMap<E, Boolean>()
        fields.forEach { field -> field.collectErrors(errors) }
        updateState?.invoke(errors)
        return isReady() && errors.none { it.value && blocks(it.key) }
    }

    inner class Field<T> internal constructor(private val getter: () -> T) {

        private val requirements = mutableListOf<InputValidator<T>>()
        private val validators = mutableListOf<Pair<E, InputValidator<T>>>()

        fun require(requirement: () -> InputValidator<T>): Field<T> = apply {
            requirements.add(requirement())
        }

        fun validateBy(error: E, validator: () -> InputValidator<T>): Field<T> = apply {
            validators.add(error to validator())
        }

        internal fun meetsRequirements(): Boolean {
            val value = getter()
            return requirements.all { it.isValid(value) }
        }

        internal fun collectErrors(errors: MutableMap<E, Boolean>) {
            val value = getter()
            validators.forEach { (error, validator) ->
                errors[error] = (errors[error] ?: false) || !validator.isValid(value)
            }
        }
    }
}
