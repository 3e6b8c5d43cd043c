package com.ralrelix.logging.capture;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Class to support RFC 3339 date/time format.
 * <p>
 * The RFC 3339 format is the following extension of the ISO 8601 format:
 * <dl>
 * <dt>YYYY-MM-DD'T'hh:mm:ssZZZZZ</dt>
 * <dd>for date/time with time zone</dd>
 * <dt>YYYY-MM-DD'T'hh:mm:ss.SSSZZZZZ</dt>
 * <dd>for date/time with millisecond precision and time zone</dd>
 * <dt>YYYY-MM-DD'T'hh:mm:ss.SSSZ</dt>
 * <dd>for date/time in UTC</dd>
 * </dl>
 */
public class Rfc3339DateTime {
	/**
	 * Writes the calendar fields in the calendar's own zone, using a lowercase 't' as the
	 * date/time separator.
	 */
	public static void fields(StringBuilder d, Calendar c, boolean showMillis) {
		number(d, c.get(Calendar.YEAR), 4);
		d.append('-');
		number(d, c.get(Calendar.MONTH) + 1, 2);
		d.append('-');
		number(d, c.get(Calendar.DAY_OF_MONTH), 2);
		d.append('t');
		number(d, c.get(Calendar.HOUR_OF_DAY), 2);
		d.append(':');
		number(d, c.get(Calendar.MINUTE), 2);
		d.append(':');
		number(d, c.get(Calendar.SECOND), 2);
		if (showMillis) {
			d.append('.');
			number(d, c.get(Calendar.MILLISECOND), 3);
		}
	}

	public static void forever(StringBuilder d, boolean showMillis) {
		d.append("9999-12-31t23:59:59");
		if (showMillis)
			d.append(".999");
	}

	public static String local() {
		return local(now());
	}

	public static void main(String[] args) {
		System.out.println(now());
		System.out.println(local(now()));
		System.out.println(zulu(now()));

		System.out.println(local(Long.MAX_VALUE));
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * Left-pads with zeros to width, up to four zeros. A value longer than width becomes width
	 * dashes, so 12345 at width 4 gives "----".
	 */
	public static void number(StringBuilder d, int value, int width) {
		String num = Integer.toString(value);
		if (num.length() > width)
			d.append("------------".substring(0, width));
		else {
			d.append("0000".substring(0, width - num.length()));
			d.append(num);
		}
	}

	public static void offset(StringBuilder d, long time, TimeZone zone) {
		offset(d, zone.getOffset(time));
	}

	/**
	 * Parse an RFC 3339 date/time string and return a long value that represents the number of milliseconds since the epoch. Both "time zone' RFC 3339 strings and "zulu" RFC 3339
	 * strings are recognized.
	 * 
	 * @param rfc3339DateTime
	 *            an RFC 3339 date/time string
	 * @return the parsed time, or 0 if the string is not in a recognized form
	 */
	public static long parse(String rfc3339DateTime) {
		String rfc = rfc3339DateTime.trim();
		long millis = 0, offset = 0;
		// Accepted lengths are 20 (seconds, Z), 24 (millis, Z), 25 (seconds, ±hh:mm) and 29
		// (millis, ±hh:mm). Any other shape returns 0, and bad digits throw NumberFormatException.
		if ((rfc.length() == 25 || rfc.length() == 29 || rfc.length() == 20 || rfc.length() == 24) && rfc.charAt(4) == '-' && rfc.charAt(7) == '-' && (rfc.charAt(10) == 't' || rfc.charAt(10) == 'T')
				&& rfc.charAt(13) == ':' && rfc.charAt(16) == ':') {
			int year = Integer.parseInt(rfc.substring(0, 4));
			int month = Integer.parseInt(rfc.substring(5, 7));
			int day = Integer.parseInt(rfc.substring(8, 10));
			int hour = Integer.parseInt(rfc.substring(11, 13));
			int minute = Integer.parseInt(rfc.substring(14, 16));
			int second = Integer.parseInt(rfc.substring(17, 19));
			int msecond = 0;
			if (rfc.charAt(19) == '.') { // fractional seconds
				msecond = Integer.parseInt(rfc.substring(20, 23));
				if ((rfc.charAt(23) != 'z' && rfc.charAt(23) != 'Z'))
					// not zulu
					offset = (rfc.charAt(23) == '-' ? -1 : 1) * (Integer.parseInt(rfc.substring(24, 26)) * 60 + Integer.parseInt(rfc.substring(27, 29))) * 60 * 1000l;
			} else if (rfc.charAt(19) != 'z' && rfc.charAt(19) != 'Z')
				// not zulu
				offset = (rfc.charAt(19) == '-' ? -1 : 1) * (Integer.parseInt(rfc.substring(20, 22)) * 60 + Integer.parseInt(rfc.substring(23, 25))) * 60 * 1000l;
			Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, month - 1);
			c.set(Calendar.DATE, day);
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, second);
			c.set(Calendar.MILLISECOND, msecond);
			millis = c.getTimeInMillis();
			// Subtracting the offset turns the local wall time into UTC. For example, 10:00+02:00
			// becomes 08:00Z.
			millis -= offset;
		}
		return millis;
	}

	public static void prior(StringBuilder d, boolean showMillis) {
		d.append("0000-01-01t00:00:00");
		if (showMillis)
			d.append(".000");
	}

	public static String zoned(long time, int offset) {
		return zoned(time, offset, false);
	}

	public static String zulu() {
		return zulu(now());
	}

	/**
	 * Format a timestamp in local time zone using the RFC 3339 format <b>YYYY-MM-DD'T'hh:mm:ssZZZZZ</b>
	 * 
	 * @param time
	 *            Timestamp to format, in seconds
	 */
	public static String local(int time) {
		return local((long) time * 1000l);
	}

	public static String zoned(long time, int offset, boolean showMillis) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The offset is in milliseconds. The UTC calendar is shifted by it, so the fields show the
		// wall time for that offset.
		c.setTimeInMillis(time + offset);
		StringBuilder d = new StringBuilder();
		// Long.MAX_VALUE prints a fixed far-future stamp and negative times print a fixed earliest
		// stamp; the offset is still appended after both.
		if (time == Long.MAX_VALUE)
			forever(d, showMillis);
		else if (time < 0)
			prior(d, showMillis);
		else
			fields(d, c, showMillis);
		offset(d, offset);
		return d.toString();
	}

	public static String zulu(int time) {
		return zulu((long) time * 1000l);
	}

	/**
	 * Format a timestamp in the local time zone using the RFC 3339 format <b>YYYY-MM-DD'T'hh:mm:ssZZZZZ</b>
	 * 
	 * @param time
	 *            Timestamp to format, in milliseconds
	 */
	public static String local(long time) {
		return local(time, false);
	}

	/**
	 * Millisecond offsets are shown as ±hh:mm, with seconds dropped. For example, -19800000 ms
	 * gives "-05:30".
	 */
	private static void offset(StringBuilder d, int offset) {
		if (offset < 0) {
			d.append('-');
			offset = -offset;
		} else {
			d.append('+');
		}
		offset = offset / 1000 / 60;
		number(d, offset / 60, 2);
		d.append(':');
		number(d, offset % 60, 2);
	}

	public static String zulu(long time) {
		return zulu(time, false);
	}

	/**
	 * Format a timestamp in the local time zone using the RFC 3339 format <b>YYYY-MM-DD'T'hh:mm:ssZZZZZ</b><br>
	 * such as <code>2008-12-31t12:00:00-08:00</code>.
	 * 
	 * @param time
	 *            Timestamp to format
	 * @param showMillis
	 *            Include millisecond timestamp if true otherwise omit
	 */
	public static String local(long time, boolean showMillis) {
		TimeZone tz = TimeZone.getDefault();
		Calendar c = Calendar.getInstance(tz);
		c.setTimeInMillis(time);
		StringBuilder d = new StringBuilder();
		if (time == Long.MAX_VALUE)
			forever(d, showMillis);
		else if (time < 0)
			prior(d, showMillis);
		else
			fields(d, c, showMillis);
		// The zone offset is taken at this instant, so daylight saving is reflected.
		offset(d, time, tz);
		return d.toString();
	}

	/**
	 * Format a timestamp in UTC using the RFC 3339 format <b>YYYY-MM-DD'T'hh:mm:ss.SSSZ</b>
	 * 
	 * @param time
	 *            Timestamp to format
	 */
	public static String zulu(long time, boolean showMillis) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(time);
		StringBuilder d = new StringBuilder();
		if (time == Long.MAX_VALUE)
			forever(d, showMillis);
		else if (time < 0)
			prior(d, showMillis);
		else
			fields(d, c, showMillis);
		// A lowercase 'z' is appended, which parse also accepts.
		return d.append("z").toString();
	}
}
