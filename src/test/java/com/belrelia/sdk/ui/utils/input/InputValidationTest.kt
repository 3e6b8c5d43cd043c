/*
 * Tests InputValidation with three fields registered as lambdas over mutable properties, so every
 * check reads the current values. The requirement on routing decides isReady and reports nothing.
 * Each validator's outcome goes, keyed by Error, into the map handed to updateState, which the
 * tests capture in reported. The last test checks single validators and requirements on their own.
 */
package com.belrelia.sdk.ui.utils.input

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InputValidationTest {

    private enum class Error { RoutingLength, ZipFormat, EmailsDiffer }

    private var routing = ""
    private var zip = ""
    private var email = ""
    private var confirmEmail = ""
    /**
     * Last map given to updateState; true marks a failed check and false a check that held.
     */
    private var reported: Map<Error, Boolean> = emptyMap()

    private val validation = InputValidation<Error>(updateState = { reported = it }) {
        register { routing }
            .require { InputRequirements.notEmpty() }
            .validateBy(Error.RoutingLength) { InputValidators.length(9) }
        register { zip }
            .validateBy(Error.ZipFormat) { InputValidators.regex("^\\d{5}$") }
        register { confirmEmail }
            .validateBy(Error.EmailsDiffer) { InputRequirements.match { email } }
    }

    @Test
    fun requirementsMakeTheFormReadyWithoutReportingErrors() {
        // Routing starts empty, so notEmpty fails. With "12" the form is ready although the
        // 9-character rule would fail, so isReady consults only requirements.
        assertFalse(validation.isReady())
        routing = "12"
        assertTrue(validation.isReady())
        assertEquals(emptyMap<Error, Boolean>(), reported)
    }

    @Test
    fun validateReportsEachValidatorAndPassesOnlyWhenAllHold() {
        routing = "12"
        zip = "12345-6789"
        email = "a@b.example"
        confirmEmail = "a@b.example"
        assertFalse(validation.validate())
        // "12" is not 9 characters and "12345-6789" does not match ^\d{5}$, so both report true;
        // the equal e-mails give EmailsDiffer false.
        assertEquals(mapOf(Error.RoutingLength to true, Error.ZipFormat to true, Error.EmailsDiffer to false), reported)

        routing = "123456789"
        zip = "12345"
        confirmEmail = "other@b.example"
        assertFalse(validation.validate())
        assertEquals(mapOf(Error.RoutingLength to false, Error.ZipFormat to false, Error.EmailsDiffer to true), reported)

        confirmEmail = email
        assertTrue(validation.validate())
    }

    @Test
    fun anUnmetRequirementFailsValidationWithNoErrorReported() {
        zip = "12345"
        assertFalse(validation.validate())
        // Routing is still empty, so validate fails on the requirement even though the zip
        // validator reports no error.
        assertEquals(false, reported[Error.ZipFormat])
    }

    @Test
    fun rules() {
        // The bounds are inclusive at 4: "1234" passes and "123" fails. isInt accepts leading
        // zeros, as in "0042".
        assertTrue(InputValidators.length(4, 17).isValid("1234"))
        assertFalse(InputValidators.length(4, 17).isValid("123"))
        assertTrue(InputValidators.isInt().isValid("0042"))
        assertFalse(InputValidators.isInt().isValid("4a"))
        assertFalse(InputRequirements.notNull<String>().isValid(null))
        assertTrue(InputValidators.check<List<Int>> { it.size == 2 }.isValid(listOf(1, 2)))
    }
}
