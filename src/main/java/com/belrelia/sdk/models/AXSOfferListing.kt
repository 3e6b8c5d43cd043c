/*
 * Models a ticket offer listing whose identity is its id alone, plus two nested enums that map
 * integer codes to listing rules. ExpirationFormat turns a creation time and an event start into
 * an expiry time through Calendar arithmetic, and SplitFormat only maps codes.
 */
package com.belrelia.sdk.models

import java.util.Calendar

data class AXSOfferListing(
    val id: String,
    val pricePerTicket: Float,
    val created: AXSTime,
    val notes: String?,
    val expires: AXSTime,
    val expirationFormat: ExpirationFormat?,
    val splitFormat: SplitFormat?
) {

    /**
     * Listings with the same id are equal even if price, notes or times differ; any other object
     * falls back to identity comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AXSOfferListing) {
            return id == other.id
        }
        return super.equals(other)
    }

    /**
     * Hashes only the id, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    enum class ExpirationFormat(
        private val code: Int,
        private val timeConverter: (AXSTime, AXSTime) -> AXSTime
    ) {
        // Converters are given inline: the companion object is not yet initialized while the entries are built.
        Unknown(-1, { initialTime, _ -> initialTime }),
        OneDayFromNow(1, { initialTime, _ ->
            calculateExpirationTime(initialTime, Calendar.DAY_OF_YEAR, 1)
        }),
        OneWeekFromNow(4, { initialTime, _ ->
            calculateExpirationTime(initialTime, Calendar.DAY_OF_YEAR, 7)
        }),
        OneDayBeforeEvent(5, { _, eventStart ->
            calculateExpirationTime(eventStart.copy(), Calendar.DAY_OF_YEAR, -1)
        }),
        OneHourBeforeEvent(6, { _, eventStart ->
            calculateExpirationTime(eventStart.copy(), Calendar.HOUR_OF_DAY, -1)
        }),
        AtEventStartTime(8, { _, eventStart ->
            eventStart.copy()
        }),
        OneHourAfterEventStart(9, { _, eventStart ->
            calculateExpirationTime(eventStart.copy(), Calendar.HOUR_OF_DAY, 1)
        });

        fun getCode(): Int = code

        /**
         * Relative entries ignore eventStart and event-based ones ignore now; for example,
         * OneHourBeforeEvent with an event at 20:00 yields 19:00.
         */
        fun toDate(now: AXSTime, eventStart: AXSTime): AXSTime = timeConverter(now, eventStart)

        companion object {
            fun parse(code: Int): ExpirationFormat {
                // Any unlisted code, such as 2 or 7, yields Unknown, whose converter returns now
                // unchanged.
                return values().find { it.code == code } ?: Unknown
            }

            private fun calculateExpirationTime(initialTime: AXSTime, field: Int, offset: Int): AXSTime {
                // Calendar.add carries overflow into larger fields, so adding 7 days can cross a
                // month or year boundary.
                val calendar = Calendar.getInstance()
                calendar.time = initialTime.date
                calendar.add(field, offset)
                return AXSTime(calendar.time)
            }
        }
    }

    enum class SplitFormat(private val code: Int) {
        AllTogether(1),
        OnlyEven(2),
        SpecificQuantity(3),
        AnyNumber(4);

        fun getCode(): Int = code

        companion object {
            fun parse(code: Int): SplitFormat {
                // Unlike ExpirationFormat.parse, a code outside 1 to 4 throws
                // NoSuchElementException.
                return values().first { it.code == code }
            }
        }
    }
}
