/*
 * Static date helpers built on Calendar, Joda DateTime and SimpleDateFormat. The Calendar methods
 * change the passed calendar in place, while the Date overloads return new values computed in the
 * device's default zone. String inputs go through stringToDate's ISO parse before formatting or
 * comparison, so a malformed string throws instead of falling back. The other helpers pick the
 * first and last dates of a list, split a formatted date across lines, and test for the localized
 * TBD text.
 */
package com.belrelia.android.util;

import android.content.Context;
import android.text.Html;

import com.belrelia.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class DateUtils {
    public static final int FIFTY_NINE_MINUTES = 59;
    public static final int FIFTY_NINE_SECONDS = 59;
    public static final int TWENTY_THREE_HOURS = 23;

    /**
     * Milliseconds are left as they were, so endOfDay on a Calendar keeps its existing millisecond
     * value.
     */
    public static void setHoursMinSeconds(Calendar calendar, int hours, int minutes, int seconds) {
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, seconds);
    }

    public static void startOfDay(Calendar calendar) {
        setHoursMinSeconds(calendar, 0, 0, 0);
    }


    /**
     * withTimeAtStartOfDay returns the first valid instant of the day, which is not 00:00 on days
     * when a zone change skips midnight.
     */
    public static Date startOfDay(Date year) {
        DateTime dateTime = new DateTime(year);
        dateTime = dateTime.withTimeAtStartOfDay();
        return dateTime.toDate();
    }

    public static void endOfDay(Calendar calendar) {
        setHoursMinSeconds(calendar,
                TWENTY_THREE_HOURS,
                FIFTY_NINE_MINUTES,
                FIFTY_NINE_SECONDS);
    }

    /**
     * Sets 23:59:59.000 in the default zone, so the milliseconds of the last second are not
     * included.
     */
    public static Date endOfDay(Date year) {
        DateTime dateTime = new DateTime(year);
        dateTime = dateTime.withTime(
                TWENTY_THREE_HOURS,
                FIFTY_NINE_MINUTES,
                FIFTY_NINE_SECONDS,
                0);
        return dateTime.toDate();
    }

    public static Date todaysDate() {
        return new Date();
    }


    /**
     * DateTime.parse accepts ISO text such as 2015-03-07T20:00:00Z and throws
     * IllegalArgumentException for anything else.
     */
    public static Date stringToDate(String theDate) {
        return DateTime.parse(theDate).toDate();
    }

    public static String format(Date theDate, String format) {
        // A new SimpleDateFormat is made on each call so that instances of this non-thread-safe
        // class are not shared; the device's default locale and zone apply.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(theDate);
    }

    public static String format(Date theDate, String format, String theTimeZoneId) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(theTimeZoneId));
        return simpleDateFormat.format(theDate);
    }

    /**
     * The string is parsed by stringToDate and then printed in the named zone. An unknown zone ID
     * makes TimeZone fall back to GMT.
     */
    public static String format(String theDate, String format, String theTimeZoneId) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(theTimeZoneId));
        return simpleDateFormat.format(stringToDate(theDate));
    }

    public static String format(String theDate, String format) {
        return format(stringToDate(theDate), format);
    }

    /**
     * Both dates are truncated to midnight in the default zone, so two instants on the same local
     * day compare equal even when they are hours apart.
     */
    public static boolean sameDate(Date date1, Date date2) {
        DateTime dateTime1 = new DateTime(date1);
        DateTime dateTime2 = new DateTime(date2);
        return dateTime1.withTimeAtStartOfDay().isEqual(dateTime2.withTimeAtStartOfDay());
    }

    public static boolean sameDate(String theDate1, String theDate2) {
        return sameDate(stringToDate(theDate1), stringToDate(theDate2));
    }

    /**
     * returns the start date and end date from a list
     * of dates
     *
     * @param dates the dates, sorted in place
     * @return the earliest date and, if there are several, the latest; null for a null or empty list
     */
    public static List<Date> getStartAndEndDates(List<Date> dates) {
        if (dates != null && !dates.isEmpty()) {
            Collections.sort(dates);
            List<Date> startAndEndDates = new ArrayList();
            startAndEndDates.add(dates.get(0));

            if (dates.size() > 1) {
                startAndEndDates.add(dates.get(dates.size() - 1));
            }
            return startAndEndDates;
        }

        return null;
    }

    public static String formatDateWithHtmlLineBreaks(Context context, String countdownDate) {
        // Puts the three space-separated parts of the formatted date on separate lines
        String date = DateUtils.format(countdownDate,
                context.getResources().getString(R.string.format_MMM_d_EEE));

        // The format must produce exactly three space-separated parts. With fewer, dates[2] throws
        // ArrayIndexOutOfBoundsException, and any extra parts are dropped.
        String[] dates = date.split(" ");
        // toString keeps only the text, so a formatted A B C becomes A, a newline, B, a newline
        // and C.
        return Html.fromHtml((dates[0] + "<br/><b>" + dates[1] + "</b><br/>" + dates[2])).toString();
    }

    public static boolean isTBD(Context context, String countdownDate) {
        // Trims the input and compares it, ignoring case, with the localized TBD string. A null
        // date throws NullPointerException.
        return countdownDate.trim().equalsIgnoreCase(context.getString(R.string.tbd));
    }
}
