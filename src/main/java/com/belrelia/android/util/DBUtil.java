/*
 * Holds integer column positions for event rows and for order rows, and each group starts at 1.
 */
package com.belrelia.android.util;

public class DBUtil {
  /**
   * Event positions run from 1 to 29 and apply only to an event row.
   */
  public final static int EVENT_ID = 1;
  public final static int TITLE = 2;
  public final static int AGE = 3;
  public final static int CURRENCY = 4;
  public final static int EDT = 5;
  public final static int PDT = 6;
  public final static int ADT = 7;
  public final static int ODT = 8;
  public final static int SYSTEM = 8;
  public final static int TICKETING = 9;
  public final static int TICKET_PRICE = 10;
  public final static int DOOR_PRICE = 11;
  public final static int BIO = 12;
  public final static int DESC = 13;
  public final static int MINC1 = 14;
  public final static int MINC2 = 15;
  public final static int MINC3 = 16;
  public final static int MAJC1 = 17;
  public final static int MAJC2 = 18;
  public final static int MAJC3 = 19;
  public final static int ASSOC = 20;
  public final static int LINKS = 21;
  public final static int VENUE = 22;
  public final static int REL_MEDIA = 23;
  public final static int DOOR = 24;
  public final static int PROMO = 25;
  public final static int TOUR = 26;
  public final static int DATES = 27;
  public final static int EDTISO = 28;
  public final static int PROMOTER = 29;


  /**
   * The order group reuses the values 1 to 7, so these constants make sense only against an order
   * row and must not be mixed with the event group.
   */
  public final static int ORDER_ID = 1;
  public final static int ORDER_NUMBER = 2;
  public final static int ORDER_STATE = 3;
  public final static int ORDER_PRICE = 4;
  public final static int ORDER_CURRENCY = 5;
  public final static int ORDER_DATE = 6;
  public final static int ORDER_PRODUCT = 7;
}
