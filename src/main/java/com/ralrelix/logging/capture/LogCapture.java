/*
 * Collects log records and passes them to a shared static list of LogDest destinations. capture
 * builds a LogEntry with time, level, logger, thread name and a length-limited message. For a
 * throwable it also adds the class name, the message and stack lines for the whole cause chain.
 * Each entry is offered to every destination, which gets one formatted line plus stack lines if it
 * accepts the entry; then every destination is flushed. A destination that throws is logged to
 * Android's log and the loop goes on.
 */
package com.ralrelix.logging.capture;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogCapture {
	private static final String LOG_TAG = "Log Capture";

	public static class LogEntry {
		public long id;
		public long time;
		public String thread;
		public String level;
		public String logger;
		public String msg;
		public String error;
		public String exception;
		public String[] stack;

		public LogEntry() {
			// Entries made inside the synchronized capture get consecutive ids from the shared
			// counter, starting at 0.
			this.id = nextId++;
		}

		public String getError() {
			return error;
		}

		public String getException() {
			return exception;
		}

		public String getLevel() {
			return level;
		}

		public String getLogger() {
			return logger;
		}

		public String getMsg() {
			return msg;
		}

		public String[] getStack() {
			return stack;
		}

		public String getThread() {
			return thread;
		}

		public long getTime() {
			return time;
		}

		public void setError(String error) {
			this.error = error;
		}

		public void setException(String exception) {
			this.exception = exception;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setLogger(String logger) {
			this.logger = logger;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setStack(String[] stack) {
			this.stack = stack;
		}

		public void setThread(String thread) {
			this.thread = thread;
		}

		public void setTime(long time) {
			this.time = time;
		}
	}

	public static Context appContext;
	public static Object lock = new Object();
	public static long nextId = 0;

	/**
	 * This list is copy-on-write, so adding or removing destinations while capture runs on
	 * another thread does not fail the iteration.
	 */
	public static List<LogDest> dests = new CopyOnWriteArrayList<LogDest>();

	public static void addDest(LogDest dest) {
		dests.add(dest);
	}

	public static void capture(String level, String logger, String msg) {
		// level and logger must be non-null here, as both are dereferenced before anything else.
		if (level.equals("ERROR") && logger.contains("denali")) {
			// Errors from "denali" loggers are dropped
			return;
		}
		capture(level, logger, msg, null);
	}

	public static void flushDests() {
		if (dests.size() > 0) {
			for (LogDest dest : dests) {
				try {
					dest.flush();
				} catch (Exception e) {
					Log.w(LOG_TAG, "Listener failed", e);
				}
			}
		}
	}

	public static String limit(String s) {
		if (s == null)
			return s;
		// Shorter strings pass through unchanged. At 2000 characters or more, the first 2000 are
		// kept and " ...." is appended, so a string of exactly 2000 grows to 2005 characters
		// without losing any.
		if (s.length() < 2000)
			return s;
		StringBuilder out = new StringBuilder();
		out.append(s.substring(0, 2000));
		out.append(" ....");
		return out.toString();
	}

	private static void logEntry(LogEntry entry) {
		// Every entry is flushed right after delivery, so destinations do not hold captured lines
		// between calls.
		notifyDests(entry);

		flushDests();
	}

	public static void notifyDests(LogEntry entry) {
		if (dests.size() > 0) {
			for (LogDest dest : dests) {
				try {
					// A destination whose log returns false gets neither the formatted line nor
					// the stack lines.
					if (dest.log(entry)) {

						String msg = entry.getMsg();
						if (msg != null && msg.startsWith("[")) {

							// Drop a short leading "[...] " prefix

							int pos = msg.indexOf("] ");
							// For "[abc] hello" pos is 4, so the text becomes "hello"; a bracket
							// closing at index 30 or later stays.
							if (pos > 0 && pos < 30)
								msg = msg.substring(pos + 2);
						}
						// Columns: local time with milliseconds, level padded to 5, shortened
						// logger left-aligned in 35, thread bracketed in 25, then the message
						// limited again.
						dest.logLine(String.format("%s:  %5s %-35s [%-25s]   %s", Rfc3339DateTime.local(entry.getTime(), true), entry.getLevel(), shortName(entry.getLogger()),
								entry.getThread(), limit(msg)));

						if (entry.getStack() != null) {
							for (String line : entry.getStack()) {
								dest.logLine(line);
							}
						}
					}
				} catch (Exception e) {
					Log.w(LOG_TAG, "Listener failed", e);
				}
			}
		}
	}

	/**
	 * The class must match exactly, so subclasses are kept. The iterator walks a snapshot, so
	 * removing from the list while looping is safe.
	 */
	public static void removeDest(Class<? extends LogDest> clazz) {
		ListIterator<LogDest> iter = dests.listIterator();
		while (iter.hasNext()) {
			LogDest dest = iter.next();
			if (dest.getClass() == clazz) {
				dests.remove(dest);
				dest.shutdown();
			}
		}
	}

	public static void removeDest(LogDest dest) {
		// shutdown runs only when this instance was actually in the list.
		if (dests.remove(dest)) {
			dest.shutdown();
		}
	}

	public static void roll() {
		if (dests.size() > 0)
			for (LogDest dest : dests) {
				dest.roll();
			}
	}

	public static void saveLine(String line) throws IOException {

	}

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static String shortName(String qualifiedName) {
		if (qualifiedName == null)
			return null;
		int pos = qualifiedName.lastIndexOf(".");
		if (pos < 0)
			return qualifiedName;

		// Walk back through the package until the suffix is at least 20 characters long
		while (qualifiedName.length() - pos < 20) {
			int nextPos = qualifiedName.lastIndexOf(".", pos - 1);
			if (nextPos < 0)
				return qualifiedName;
			pos = nextPos;
		}

		// For com.ralrelix.logging.capture.LogCapture (39 characters), pos moves 28, 20, 12,
		// giving suffixes of 11, 19 and 27 characters, so the result is
		// logging.capture.LogCapture.
		return qualifiedName.substring(pos + 1);
	}

	public static void stack(LogCapture.LogEntry entry, Throwable e) {

		try {
			List<String> stack = new ArrayList<String>();
			Throwable t = e;
			boolean top = true;
			// Each throwable adds a header line, with "Caused by: " after the first, then one
			// indented "at" line for each frame.
			while (t != null) {
				String msg = t.getMessage();
				String type = t.getClass().getName();
				String pre;

				type += ": " + msg;
				if (top)
					pre = "";
				else
					pre = "Caused by: ";
				stack.add(pre + type);

				StackTraceElement[] elements = t.getStackTrace();
				if (elements != null) {
					for (StackTraceElement element : elements) {
						stack.add("    at " + element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName() + ":" + element.getLineNumber() + ")");
					}
				}
				t = t.getCause();
				top = false;
			}
			entry.setStack(stack.toArray(new String[0]));
		} catch (Exception e1) {
			// On failure the entry keeps no stack and only a warning is written.
			Log.w(LOG_TAG, "Unable to capture stack");
		}
	}

	/**
	 * Synchronized on the class, so concurrent callers build and deliver entries one at a time, in
	 * id order.
	 */
	public static synchronized void capture(String level, String logger, String msg, Throwable e) {
		// With no destinations nothing is built, so no id is used.
		if (dests.size() > 0) {

			LogEntry entry = new LogEntry();

			entry.setTime(System.currentTimeMillis());
			entry.setLevel(level);
			entry.setLogger(logger);

			Thread thread = Thread.currentThread();

			entry.setThread(thread.getName());
			entry.setMsg(limit(msg));
			if (e != null) {
				entry.setException(e.getClass().getName());
				entry.setError(e.getMessage());

				stack(entry, e);
			}

			logEntry(entry);
		}
	}
}
