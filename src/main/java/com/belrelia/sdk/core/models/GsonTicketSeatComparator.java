package com.belrelia.sdk.core.models;

import com.belrelia.sdk.core.entities.network.responses.GsonTicket;

import java.util.Comparator;

/**
 * Orders tickets by seat number, and seat numbers must not be null.
 */
public class GsonTicketSeatComparator implements Comparator<GsonTicket> {
    private static final String REGEX_DIGIT_ONLY = "^[0-9]*$";

    @Override
    public int compare(GsonTicket o1, GsonTicket o2) {
        String seat1 = o1.getSeatNumber();
        String seat2 = o2.getSeatNumber();
        return getResult(seat1, seat2);
    }

    // Purely numeric seats compare by value, anything else lexicographically
    private int getResult(String seat1, String seat2) {
        // An empty seat sorts first under plain string order.
        if (seat1.isEmpty() || seat2.isEmpty()) {
            return seat1.compareTo(seat2);
        }
        boolean digits1 = seat1.matches(REGEX_DIGIT_ONLY);
        boolean digits2 = seat2.matches(REGEX_DIGIT_ONLY);
        // A purely numeric seat sorts before any seat with non-digits.
        if (digits1 != digits2) {
            return digits1 ? -1 : 1;
        }
        // If both seats have non-digits, they compare as strings, so "10A" comes before "9A".
        if (!digits1) {
            return seat1.compareTo(seat2);
        } else {
            // Both are all digits here, so "9" comes before "10". Very long digit strings overflow
            // int and make parseInt throw.
            return Integer.compare(Integer.parseInt(seat1), Integer.parseInt(seat2));
        }
    }
}
