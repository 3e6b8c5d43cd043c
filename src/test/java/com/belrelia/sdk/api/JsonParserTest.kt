/*
 * Unit test of JsonParser with a plain Gson. It parses a location from a byte stream and checks
 * that parseError's unauthorized flag follows the HTTP code: 401 with an empty body sets it, 500
 * with no body does not.
 */
package com.belrelia.sdk.api

import com.belrelia.sdk.models.AXSLocation
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonParserTest {

    private val parser = JsonParser(Gson())

    @Test
    fun responsesParseAndA401MarksTheErrorUnauthorized() {
        val location = parser.parseJson("""{"id": 7, "latitude": 51.5, "longitude": -0.1, "fullLocation": "London, GB"}""".byteInputStream(), AXSLocation::class)
        assertEquals(7L, location.id)
        // The JSON's fullLocation value is expected to come back as label.
        assertEquals("London, GB", location.label)

        assertTrue(parser.parseError("{}".byteInputStream(), 401, AXSAuthorizationApiError::class).unauthorized)
        assertFalse(parser.parseError(null, 500, AXSAuthorizationApiError::class).unauthorized)
    }
}
