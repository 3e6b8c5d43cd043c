/*
 * Turns each remaining row of a database cursor into an Event or an Order through their cursor
 * constructors. Reading starts after the cursor's current position, so a cursor already on its
 * last row yields an empty list, and the cursor is left open for the caller.
 */
package com.belrelia.android.util;

import android.database.Cursor;

import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;

import java.util.ArrayList;
import java.util.List;

public class CursorUtils {

  public static List<Event> cursorToEventList(Cursor cursor) {
    List<Event> events = new ArrayList<>();
    while (cursor.moveToNext()) {
      events.add(new Event(cursor));
    }
    return events;
  }

  public static List<Order> cursorToOrderList(Cursor cursor) {
    List<Order> orders = new ArrayList<>();
    while (cursor.moveToNext()) {
      orders.add(new Order(cursor));
    }
    return orders;
  }
}
