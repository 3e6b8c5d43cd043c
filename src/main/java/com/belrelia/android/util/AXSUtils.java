/*
 * Collects static helpers for the app's screens. Most of them parse server date strings with one
 * zone-less pattern and reformat them, and when parsing fails they return a fallback (the input,
 * TBD or -1) instead of throwing. Other helpers build Yelp or Google search URIs for a venue,
 * check email and phone text against the two public patterns, format customer names and durations,
 * open external pages through intents, and convert between primitive and boxed arrays. The Joda
 * formatters are immutable and shared, and no other state is kept between calls, so the methods
 * can be called in any order.
 */
package com.belrelia.android.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.belrelia.android.R;
import com.belrelia.android.api.models.Customer;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Venue;
import com.belrelia.android.widget.NonbreakingSpan;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class AXSUtils {
  private static final String FAQ = "https://support.ticketing.example/hc/en-us/sections/mobile-help";

  public static final Pattern EMAIL_ADDRESS_PATTERN
          = Pattern.compile(
          "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                  "\\@" +
                  "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                  "(" +
                  "\\." +
                  "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                  ")+"
  );

  /**
   * Accepts ten-digit numbers with an optional 1 or +1 prefix, in three groups: an area code and
   * an exchange that each start with 2 to 9, then four digits. Spaces, dots or hyphens may appear
   * between the groups, so 212-555-0123 fits; parentheses are not accepted.
   */
  public static final Pattern PHONE_NUMBER
          = Pattern.compile("(?:(?:\\+?1\\s*(?:[.-]\\s*)?)?(?:(\\s*([2-9]1[02-9]|[2-9][02-8]1|[2-9][02-8][02-9])\\s*)|([2-9]1[02-9]|[2-9][02-8]1|[2-9][02-8][02-9]))\\s*(?:[.-]\\s*)?)([2-9]1[02-9]|[2-9][02-9]1|[2-9][02-9]{2})\\s*(?:[.-]\\s*)?([0-9]{4})");

  /**
   * Requires an offset or Z and no fraction, e.g. 2015-03-07T20:00:00Z. Only getTimeMillisIso and
   * parseIsoDateTime use it.
   */
  private static final DateTimeFormatter formatter = ISODateTimeFormat.dateTimeNoMillis();
  /**
   * Zone-less pattern with a literal t between the date and the time, e.g. 2015-03-07t20:00:00.
   * Parsed values take the device's default zone.
   */
  private static final DateTimeFormatter nonISOFormatter
          = DateTimeFormat.forPattern("yyyy-MM-dd't'HH:mm:ss");

  private static final DateTimeFormatter orderFormatter
          = DateTimeFormat.forPattern("yyyy-MM-dd't'HH:mm:ss.SSSSSS");

  /**
   * Reformats as month-day-year with an unpadded day, so 2015-03-07t20:00:00 becomes 03-7-2015.
   * Unparseable text is returned unchanged.
   */
  public static String getOrderTimeString(String orderDate) {
    try {
      return nonISOFormatter.parseDateTime(orderDate).toString("MM-d-yyyy");
    } catch (IllegalArgumentException ignored) {}
    return orderDate;
  }

  /**
   * Uses the same parse as getOrderTimeString but spells out the month, e.g. March 7, 2015 in an
   * English locale.
   */
  public static String getOrderDateString(String orderDate) {
    try {
      return nonISOFormatter.parseDateTime(orderDate).toString("MMMM d, yyyy");
    } catch (IllegalArgumentException ignored) {}
    return orderDate;
  }

  /**
   * Unlike the order helpers, any failure yields TBD rather than the input. The 12-hour form has
   * no space before the AM/PM marker (20:00 becomes 8:00PM), while the 24-hour form gives 20:00.
   */
  public static String getDoorTimeString(String doorDate, boolean is24hourFormat) {
    String doorTime = "TBD";

    try {
      DateTime dt =
              nonISOFormatter.parseDateTime(doorDate);
      if (is24hourFormat) {
        doorTime = dt.toString("H:mm");
      } else {
        doorTime = dt.toString("h:mmaa");
      }
    } catch (Exception e) {
    }
    return doorTime;
  }

  public static String getDetailViewTimeString(String eventDate,
                                               String timeZone,
                                               boolean dateOnly,
                                               boolean is24hourFormat) {
    String time = "TBD";

    try {
      DateTime dt =
              nonISOFormatter.parseDateTime(eventDate);
      // The zone ID only supplies the label, and dt keeps its default-zone parse. A name key
      // longer than three characters is replaced by the zone's short name, and an unknown ID
      // throws, which leaves TBD.
      String tz = DateTimeZone.forID(timeZone).getNameKey(dt.getMillis());
      if (tz.length() > 3)
        tz = DateTimeZone.forID(timeZone).getShortName(dt.getMillis());

      // Example for 2015-03-07t20:00:00 in 12-hour mode: SAT, Mar 7 2015 - 8:00PM followed by the
      // zone label. dateOnly drops both the time and the label.
      if (dateOnly)
        time = dt.toString("EEE").toUpperCase() + dt.toString(", MMM d yyyy");
      else if (is24hourFormat)
        time =
                dt.toString("EEE").toUpperCase() + dt.toString(", MMM d yyyy - H:mm ") + tz;
      else
        time =
                dt.toString("EEE").toUpperCase() + dt.toString(", MMM d yyyy - h:mmaa ") + tz;
    } catch (Exception e) {
    }
    return time;
  }

  /**
   * Short form used for additional dates, e.g. Mar 7 - 8:00PM. It has no zone label and gives TBD
   * on any failure.
   */
  public static String getCondensedDetailViewTimeString(String eventDate, boolean is24hourFormat) {
    String time = "TBD";

    try {
      DateTime dt =
              nonISOFormatter.parseDateTime(eventDate);

      if (is24hourFormat)
        time = dt.toString("MMM d - H:mm");
      else
        time = dt.toString("MMM d - h:mmaa");
    } catch (Exception e) {
    }
    return time;
  }

  /**
   * Uses the same layouts as getDetailViewTimeString but without the zone label, and an
   * unparseable date returns the input instead of TBD.
   */
  public static String getDateNoTimeZoneString(String eventDate, boolean dateOnly,
                                               boolean is24hourFormat) {
    try {
      DateTime dt =
              nonISOFormatter.parseDateTime(eventDate);

      if (dateOnly)
        return dt.toString("EEE").toUpperCase() + dt.toString(", MMM d yyyy");
      else if (is24hourFormat)
        return dt.toString("EEE").toUpperCase() + dt.toString(", MMM d yyyy - H:mm");
      else
        return dt.toString("EEE").toUpperCase() + dt.toString(", MMM d yyyy - h:mmaa");
    } catch (IllegalArgumentException ignored) { }
    return eventDate;
  }

  /**
   * Each of these single-field helpers returns its input unchanged when it cannot parse it; for
   * the sample date, getDayString gives Sat and getYearString gives 2015.
   */
  public static String getDayString(String eventDate) {
    try {
      return nonISOFormatter.parseDateTime(eventDate).toString("EEE");
    } catch (IllegalArgumentException ignored) {}
    return eventDate;
  }

  public static String getYearString(String eventDate) {
    try {
      return nonISOFormatter.parseDateTime(eventDate).toString("yyyy");
    } catch (IllegalArgumentException ignored) {}
    return eventDate;
  }

  public static String getMonthDayString(String eventDate) {
    try {
      return nonISOFormatter.parseDateTime(eventDate).toString("MMM d");
    } catch (IllegalArgumentException ignored) { }
    return eventDate;
  }

  public static String getTime24HourString(String time) {
    try {
      return nonISOFormatter.parseDateTime(time).toString("H:mm");
    } catch (IllegalArgumentException ignored) { }
    return time;
  }

  public static String getTimeString(String time) {
    try {
      return nonISOFormatter.parseDateTime(time).toString("h:mmaa");
    } catch (IllegalArgumentException ignored) { }
    return time;
  }

  /**
   * Returns epoch milliseconds computed in the default zone, or -1 when the text does not fit the
   * zone-less pattern.
   */
  public static long getTimeMillis(String time) {
    try {
      return nonISOFormatter.parseDateTime(time).getMillis();
    } catch (IllegalArgumentException ignored) { }
    return -1;
  }

  /**
   * The offset written in the text fixes the instant, so the device zone does not change the
   * result.
   */
  public static long getTimeMillisIso(String time) {
    try {
      return formatter.parseDateTime(time).getMillis();
    } catch (IllegalArgumentException ignored) { }
    return -1;
  }

  /**
   * Unlike the other parsers, this one throws IllegalArgumentException on bad input instead of
   * falling back.
   */
  public static DateTime parseIsoDateTime(String date)  {
    return formatter.parseDateTime(date);
  }
  /**
   * The z letter appends the short name of the DateTime's own zone. Hours are zero-padded in both
   * modes.
   */
  public static String getLiveVideoDate(DateTime dateTime, boolean is24hourFormat) {
    if (is24hourFormat)
      return dateTime.toString("MMMM dd, yyyy @ HH:mm z");
    else
      return dateTime.toString("MMMM dd, yyyy @ hh:mmaa z");
  }

  public static String getVideoDate(DateTime dateTime) {
    return dateTime.toString("MMMM dd, yyyy");
  }

  /**
   * Search type codes for getIntentUri. Any other value gets a Google search URI with no query.
   */
  public static final int EVENT_FOOD = 0;
  public static final int EVENT_HOTELS = 1;
  public static final int EVENT_PARKING = 2;
  public static final int EVENT_TRAVEL = 3;
  public static final int EVENT_DIRECTIONS = 4;

  private static final Uri GOOGLE_SEARCH = Uri.parse("https://google.com/search");
  private static final Uri GOOGLE_MAPS = Uri.parse("https://google.com/maps");
  private static final Uri YELP_SEARCH = Uri.parse("https://m.yelp.com/search");

  public static Uri getIntentUri(Venue venue, int searchType, Context context) {

    // Food and hotels go to Yelp, directions go to Google Maps, and parking and travel go to
    // Google search.
    boolean isYelpRequest = searchType == EVENT_FOOD ||
            searchType == EVENT_HOTELS;

    boolean isGoogleMapRequest = searchType == EVENT_DIRECTIONS;

    Uri.Builder builder;
    if (isYelpRequest)
      builder = YELP_SEARCH.buildUpon();
    else if (isGoogleMapRequest)
      builder = GOOGLE_MAPS.buildUpon();
    else
      builder = GOOGLE_SEARCH.buildUpon();

    String yelpSearchTypeParam = "find_desc";
    String googleSearchTypeParam = "q";
    String googleMapTypeParam = "q";

    // Example: EVENT_PARKING for a venue titled X gives a q value of X followed by the localized
    // parking string.
    if (searchType == EVENT_FOOD)
      builder.appendQueryParameter(yelpSearchTypeParam, context.getString(R.string.restaurants));
    else if (searchType == EVENT_HOTELS)
      builder.appendQueryParameter(yelpSearchTypeParam, context.getString(R.string.hotels));
    else if (searchType == EVENT_PARKING)
      builder.appendQueryParameter(googleSearchTypeParam, venue.title + context.getString(R.string.parking));
    else if (searchType == EVENT_TRAVEL)
      builder.appendQueryParameter(googleSearchTypeParam, venue.title + "+transportation");
    else if (searchType == EVENT_DIRECTIONS)
      builder.appendQueryParameter(googleMapTypeParam, venue.title);
    // Only Yelp requests get a location, made from the venue's latitude and longitude as
    // a:lat,lng,20.
    if (isYelpRequest)
      builder.appendQueryParameter("l", "a:" + venue.latitude + "," + venue.longitude + ",20");

    return builder.build();
  }

  /**
   * Returns the 32-character lowercase hex digest of the string's bytes in the platform default
   * charset, or an empty string if the runtime has no MD5.
   */
  public final static String md5(final String s) {
    try {
      // Create MD5 Hash
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(s.getBytes());
      byte messageDigest[] = digest.digest();

      // Create Hex String
      StringBuffer hexString = new StringBuffer();
      for (int i = 0; i < messageDigest.length; i++) {
        // Masking with 0xFF turns a negative byte into 0 to 255, so -1 gives ff. The loop below
        // then pads single digits, so 0x0a becomes 0a.
        String h = Integer.toHexString(0xFF & messageDigest[i]);
        while (h.length() < 2)
          h = "0" + h;
        hexString.append(h);
      }
      return hexString.toString();

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return "";
  }

  public static boolean isValidEmail(String email) {
    return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
  }

  /**
   * matches() needs the whole input, so no text may surround the phone number.
   */
  public static boolean isValidPhone(String phone) {
    return PHONE_NUMBER.matcher(phone).matches();
  }

  /**
   * The output always starts with a space: first name A, last name B and email e give " A B: e". A
   * last name that is exactly one space is skipped, and the email is added only when withEmail is
   * true.
   */
  public static String getCustomerString(Customer customer, boolean withEmail) {
    StringBuilder output = new StringBuilder(" ");
    if (!TextUtils.isEmpty(customer.firstName))
      output.append(customer.firstName);
    if (!TextUtils.isEmpty(customer.lastName) && !customer.lastName.equals(" ")) {
      output.append(' ');
      output.append(customer.lastName);
    }
    if (withEmail && !TextUtils.isEmpty(customer.email)) {
      output.append(": ");
      output.append(customer.email);
    }
    return output.toString();
  }

  /**
   * The OK button only dismisses the dialog, and the neutral button opens the help page with
   * ACTION_VIEW. The context must be able to host a dialog, such as an Activity.
   */
  public static void showMobileTicketAlert(final Context context) {
    new AlertDialog.Builder(context)
            .setTitle(R.string.not_mobile_ticket)
            .setMessage(R.string.mobile_ticket_warning)
            .setPositiveButton(android.R.string.ok, null)
            .setNeutralButton(R.string.faq, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FAQ)));
              }
            })
            .create()
            .show();
  }

  /**
   * Scales by the current display density, so 16 at density 2.0 gives 32.0.
   */
  public static float dipToPixels(Context context, float dipValue) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
  }

  /**
   * Formats a string containing a time duration. Expect that the duration is in
   * the form `HH:MM:SS'.
   * @param duration The time duration to format.
   * @return Formatted 'H:MM:SS', or 'M:SS' when the hours are zero; null for a null duration.
   */
  public static String formatDurationString(String duration) {
    if (duration == null) {
      return null;
    }

    // Example: 01:05:09 gives 1:05:09 and 00:05:09 gives 5:09. Only the field that leads the
    // result is parsed and unpadded, and a non-numeric one throws NumberFormatException.
    String strings[] = duration.split(":");
    if (strings.length != 3) {
      throw new IllegalArgumentException();
    }

    int hours = Integer.parseInt(strings[0]);
    if (hours != 0) {
      return hours + ":" + strings[1] + ":" + strings[2];
    }

    int minutes = Integer.parseInt(strings[1]);
    return minutes + ":" + strings[2];
  }

  public static void launchPlayStore(Context context, String packageName) {
    // Tries the store's market URI first and falls back to the web page when no app handles it.
    // The fallback call has no catch of its own.
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException anfe) {
      context.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
    }
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null result (no active network) or a network that is not yet connected both count as
    // unavailable.
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null && netInfo.isConnected()) {
      return true;
    }
    return false;
  }

  public static String stripHtml(String string) {

    // Converts HTML to plain text, turns newlines and two other characters into spaces, and trims,
    // which gives a single line.
    return Html.fromHtml(string)
            .toString()
            .replace('\n', ' ')
            .replace((char) 160, ' ')
            .replace((char) 65532, ' ')
            .trim();
  }

  /**
   * With no additional dates, the result is the plain detail string, or empty when the date is
   * null. Otherwise the main date is followed by the condensed additional dates, separated by
   * commas. additionalDates must not be null.
   */
  public static CharSequence getEventDetailTimeWithAdditionalDates(Event event, boolean is24HourTime) {
    CharSequence timeStr = "";
    if (event.additionalDates.size() == 0) {

      if (event.eventDateTime != null)
        timeStr = getDetailViewTimeString(event.eventDateTime,
                event.eventDateTimeZone, event.dateOnly, is24HourTime);
    } else {
      SpannableStringBuilder timeStrBuilder = new SpannableStringBuilder();
      Object span = new NonbreakingSpan();
      int startPoint = 0;
      timeStrBuilder.append(getDetailViewTimeString(event.eventDateTime,
              event.eventDateTimeZone, event.dateOnly, is24HourTime));
      // Each pass closes the previous chunk: its span runs from the chunk's start to just before
      // the trailing space, so the chunk and its comma stay together and lines can break only at
      // that space. A new span object is made for each chunk because setting the same object again
      // moves it instead of adding another.
      for (Event.AdditionalDate ad : event.additionalDates) {
        timeStrBuilder.append(", ");
        timeStrBuilder.setSpan(
                span, startPoint, timeStrBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startPoint = timeStrBuilder.length();
        timeStrBuilder
                .append(ad.eventDateTime != null
                                ? getCondensedDetailViewTimeString(ad.eventDateTime, is24HourTime)
                                : ""
                );
        span = new NonbreakingSpan();
      }
      // Skipped when the last additional date was null and nothing was appended.
      if (startPoint < timeStrBuilder.length()) {
        timeStrBuilder.setSpan(span,
                startPoint, timeStrBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      timeStr = timeStrBuilder;
    }
    return timeStr;
  }

  /**
   * Boxes each element into a new array. A null array throws NullPointerException.
   */
  public static Integer[] toIntegerArray(int[] array) {
    if (array == null) {
      throw new NullPointerException("Array is Null");
    } else if (!(array instanceof int[])) {
      throw new IllegalArgumentException("Array must be an int[]");
    } else {
      Integer newArray[] = new Integer[array.length];
      for (int i = 0; i < array.length; i++) {
        newArray[i] = (int) array[i];
      }
      return newArray;
    }
  }

  /**
   * Unboxes each element, so a null element throws NullPointerException.
   */
  public static int[] toIntArray(ArrayList<Integer> list) {
    int[] ret = new int[list.size()];
    for (int i = 0; i < ret.length; i++)
      ret[i] = list.get(i);
    return ret;
  }


  /**
   * An empty list throws IllegalArgumentException; otherwise every index is equally likely. A new
   * Random is created on each call.
   */
  public static <E> E getRandomItem(List<E> list) {
    int size = list.size();
    if (size <= 0)
      throw new IllegalArgumentException("Size is <= 0 " + size);
    Random randomGenerator = new Random();
    int randomInt = randomGenerator.nextInt(size);
    return list.get(randomInt);
  }
}
