/*
 * Tracks a set of typed form fields and builds validation rules for them as functions that return
 * null on success or an Int error code on failure. Fields are created through register, which adds
 * them to the form. Assigning a field's value calls changed, which recomputes the ready and
 * modified flags and then notifies the listener. Validity is recomputed only when validate is
 * called, not on each change. save and cache move the baselines that the modified flag is compared
 * against.
 */
package com.belrelia.sdk.ui.base.utils

import androidx.lifecycle.LiveData
import com.belrelia.sdk.core.utils.so

class InputForm {
    private val data: MutableList<FormItem<*>> = ArrayList()
    private var onChangeListener: ((InputForm) -> Unit)? = null
    val modified = AppLiveData(false)
    val ready = AppLiveData(false)
    val valid = AppLiveData(false)

    fun cache() {
        data.forEach { it.cache() }
    }

    fun changed() {
        // A field with no require rule counts as ready, so a form with no fields is ready.
        ready.value = data.all { it.isReady() }
        // Only publish the modified flag when it actually changes
        data.any { it.value != it.defaultValue }.takeIf { it != isModified() }?.let { modified.value = it }
        onChangeListener?.invoke(this)
    }

    /**
     * Passes when either rule passes: it yields this rule's code only when the other rule also
     * fails. For example, notEmpty(1) or isInt(2) gives 1 for "" and null for "abc".
     */
    infix fun <T> ((T) -> Int?).or(other: (T) -> Int?): (T) -> Int? {
        return { data: T ->
            this(data)?.takeIf { other(data) != null }
        }
    }

    /**
     * Fails on the first failing rule. For example, notEmpty(1) and isInt(2) gives 2 for "abc" and
     * 1 for "", and the second rule is not run for "".
     */
    infix fun <T> ((T) -> Int?).and(other: (T) -> Int?): (T) -> Int? {
        return { data: T ->
            this(data) ?: other(data)
        }
    }

    /** [and] in call form: the first code of the two, [first]'s when both fail. */
    @JvmName("andOf")
    fun <T> and(first: (T) -> Int?, second: (T) -> Int?): (T) -> Int? = first and second

    /**
     * A true condition means a pass (null). The default code 0 is still non-null, so it counts as
     * a failure.
     */
    fun <T> check(errorCode: Int = 0, condition: (T) -> Boolean): (T) -> Int? {
        return { data: T ->
            if (condition(data)) null else errorCode
        }
    }

    fun empty(errorCode: Int = 0) = check<String>(errorCode) { it.isEmpty() }

    fun isDouble(errorCode: Int = 0) = check<String>(errorCode) { it.toDoubleOrNull() != null }

    fun isFloat(errorCode: Int = 0) = check<String>(errorCode) { it.toFloatOrNull() != null }

    fun isInt(errorCode: Int = 0) = check<String>(errorCode) { it.toIntOrNull() != null }

    fun isModified() = modified.value!!

    fun <T> isNull(errorCode: Int = 0) = check<T>(errorCode) { it == null }

    fun isReady() = ready.value!!

    fun isValid() = valid.value!!

    fun length(min: Int, max: Int, errorCode: Int = 0) = check<String>(errorCode) { it.length in min..max }

    fun matches(itemProvider: () -> String, ignoreCase: Boolean = false, errorCode: Int = 0) = check<String>(errorCode) { it.equals(itemProvider.invoke(), ignoreCase) }

    fun <T> eq(item: T, errorCode: Int = 0) = check<T>(errorCode) { it == item }

    fun <T> eq(itemProvider: () -> T, errorCode: Int = 0) = check<T>(errorCode) { it == itemProvider.invoke() }

    fun notEmpty(errorCode: Int = 0) = check<String>(errorCode) { it.isNotBlank() }

    fun <T> notEq(item: T, errorCode: Int = 0) = check<T>(errorCode) { it != item }

    fun <T> notEq(itemProvider: () -> T, errorCode: Int = 0) = check<T>(errorCode) { it != itemProvider.invoke() }

    fun <T> notNull(errorCode: Int = 0) = check<T>(errorCode) { it != null }

    fun regex(pattern: String, errorCode: Int = 0) = check<String>(errorCode) { it.matches(Regex(pattern)) }

    /**
     * Register FormItem
     */
    fun <T> register(initialValue: T): FormItem<T> {
        return FormItem(initialValue).also { data.add(it) }
    }

    fun save(cached: Boolean = false) {
        // Every baseline moves before changed runs once, so modified is recomputed against the new
        // defaults.
        data.forEach { it.save(cached) }
        changed()
    }

    fun setOnChangeListener(listener: ((InputForm) -> Unit)?) {
        onChangeListener = listener
    }

    fun validate() {
        // map calls validate on every item before all is evaluated, so each item's errorCode is
        // refreshed even after an earlier item fails.
        valid.value = data.map { it.validate().so(it.isValid()) }.all { it }
    }

    inner class FormItem<T> internal constructor(value: T) {
        private var readyCheck: ((T) -> Int?)? = null
        val errorCode: LiveData<Int?> = AppLiveData<Int?>(null).asImmutable()
        var defaultValue = value
        var cachedValue = value
        private var validCheck: ((T) -> Int?)? = null
        var value: T = value
            set(value) {
                field = value
                changed()
            }

        fun cache() {
            cachedValue = value
        }

        fun init(value: T) {
            // Setting defaultValue first means the changed call from the setter already sees this
            // field as unmodified.
            defaultValue = value
            this.value = value
        }

        fun isReady(): Boolean {
            return readyCheck?.invoke(value) == null
        }

        fun isValid() = errorCode.value == null

        fun require(requirementBuilder: InputForm.() -> (T) -> Int?): FormItem<T> {
            // The builder runs with the form as receiver, so helpers such as notEmpty can be used.
            // A later call replaces the earlier rule.
            readyCheck = this@InputForm.requirementBuilder()
            return this
        }

        fun save(cached: Boolean = false) {
            defaultValue = if (cached) cachedValue else value
        }

        internal fun validate() {
            errorCode.asMutable()?.value = validCheck?.invoke(value)
        }

        fun validateBy(validatorBuilder: InputForm.() -> (T) -> Int?): FormItem<T> {
            validCheck = this@InputForm.validatorBuilder()
            return this
        }
    }
}
