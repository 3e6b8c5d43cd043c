/*
 * Writes log lines as UTF-8 text into files under a per-app directory on the app's external files
 * storage. Each line gets the platform line separator and an immediate flush. Opening a file first
 * deletes plain files with the "log" prefix last modified more than four days ago, then appends to
 * a file named by the current minute. Calls to log write nothing; they only rotate the file once
 * it is more than six hours old, and the text itself arrives through logLine. The stream and its
 * creation time are guarded by lock, and a write failure reopens the file.
 */
package com.ralrelix.logging.capture.dests;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ralrelix.logging.capture.LogCapture;
import com.ralrelix.logging.capture.LogDest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class SDCardFiles implements LogDest {

    private final static int DAYS_OF_LOGS_TO_KEEP = 4;
    private final static int HOURS_IN_SINGLE_LOG_FILE = 6;

    private final static String LOG_TAG = "File Logging";

    /**
     * Bytes of the platform line separator, encoded once at class load and written after every
     * line.
     */
    public static byte[] eol;

    static {
        try {
            eol = System.getProperty("line.separator").getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
        }
    }

    public Context appContext;
    /**
     * Guards out and lastFileCreation; reopen holds it across both close and open so no write can
     * run between them.
     */
    public Object lock = new Object();

    public OutputStream out;

    /**
     * Wall-clock milliseconds of the last successful open, which rotateLogFile compares against.
     */
    public long lastFileCreation;

    /**
     * Keeps the application context rather than the given one and opens a file at once, so writing
     * works from construction unless no directory was found.
     */
    public SDCardFiles(Context context) {
        this.appContext = context.getApplicationContext();
        open();
    }

    private void close() {
        synchronized (lock) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "failed to close log file", e);
                } finally {
                    out = null;
                }
            }
        }
    }

    /**
     * Leaves out null when no directory is available or the stream can't be created, and logLine
     * and flush then skip their work.
     */
    private void open() {
        File dir = getLogDir();
        if (dir == null) {
            Log.w(LOG_TAG, "Unable to get log file directory");
        } else {
            cleanupLogDir(dir);
            dir = getLogFile(dir);
            File file = dir;
            Log.i(LOG_TAG, "Saving logs to: " + file.getAbsolutePath());
            synchronized (lock) {
                try {
                    // Appends rather than truncates, because a reopen within the same minute
                    // resolves to the same file name.
                    out = new BufferedOutputStream(new FileOutputStream(file, true));
                    lastFileCreation = System.currentTimeMillis();
                    lock.notifyAll();
                    Log.i(LOG_TAG, "Writing logs to file: " + file.getAbsolutePath());
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Failed to setup log file: " + file.getAbsolutePath(), e);
                }
            }
        }
    }

    private void reopen() {
        synchronized (lock) {
            close();
            open();
        }
    }


    public static String baseLogFileName() {
        return "log";
    }

    public void cleanupLogDir(File dir) {
        if(dir == null) {
            Log.w(LOG_TAG, "No directory found to cleanup");
            return;
        }
        try {
            // If listFiles returns null because the directory can't be read, the loop throws; the
            // catch below only logs it.
            for(File file: dir.listFiles()) {
                if(file.isHidden() || file.isDirectory()) {
                    continue;
                }
                if(!file.getName().startsWith(baseLogFileName())) {
                    continue;
                }
                // The cutoff is 1000*60*60*24*4 = 345,600,000 ms, which is four days and still
                // fits in an int.
                if(file.lastModified() < System.currentTimeMillis() - (1000 * 60 * 60 * 24 * DAYS_OF_LOGS_TO_KEEP)) {
                    file.delete();
                    Log.i(LOG_TAG, "Removed old log file: " + file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to cleanup log dir", e);
        }
    }

    /**
     * Always closes first, so enable(true) on an open instance starts a new file and reruns
     * cleanup.
     */
    public void enable(boolean enabled) {
        try {
            close();
            if(enabled) {
                open();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Log saving setup failed", e);
        }
    }

    public void flush() {
        synchronized (lock) {
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "failed to flush log file", e);
                }
            }
        }
    }

    public File getLogDir() {
        Log.i(LOG_TAG, "MediaState: " + Environment.getExternalStorageState());
        // The app-specific external files directory; null means no usable storage, and logging
        // stays off.
        File base = appContext != null ? appContext.getExternalFilesDir(null) : null;
        if(base == null) {
            Log.w(LOG_TAG, "No storage card to log to");
            return null;
        }
        File dir = new File(base, logDirName());
        dir.mkdirs();
        if(!dir.exists()) {
            Log.w(LOG_TAG, "Can't create logging directory: " + dir.getAbsolutePath());
            return null;
        }

        // The probe name ends in the current millisecond modulo 1000, for example test-437. The
        // file is created and deleted only to check writability, and an IOException while creating
        // it makes the directory unusable.
        File file = new File(dir, "test-" + System.currentTimeMillis() % 1000);
        try {
            if(!file.exists() && !file.canWrite()) {
                file.createNewFile();
                if(!file.canWrite()) {
                    Log.w(LOG_TAG, "Can't write logs to file: " + file);
                }
                file.delete();
            }
        } catch (IOException e) {
            Log.w(LOG_TAG, "Can't write logs to: " + dir.getAbsolutePath());
            return null;
        }
        // A non-writable directory is only reported here; it is still returned, and opening the
        // stream decides.
        if(!dir.canWrite()) {
            Log.w(LOG_TAG, "Can't write logs to: " + dir.getAbsolutePath());
        }
        return dir;
    }

    public File getLogFile(File dir) {
        // The name holds minutes since the epoch, so two files opened within the same minute share
        // a name and the second appends to the first.
        File file = new File(dir, baseLogFileName() + "-" + ((System.currentTimeMillis() / 1000) / 60));
        Log.i(LOG_TAG, "Capturing logs to: " + file.getAbsolutePath() + "...");
        return file;
    }

    /**
     * Gives rotation a chance to run while a file is open and returns true for every entry.
     */
    public boolean log(LogCapture.LogEntry entry) {
        if(out != null) {
            rotateLogFile();
        }
        return true;
    }

    public String logDirName() {
        if(appContext == null) {
            return "gimbal-logs";
        } else {
            return appContext.getPackageName();
        }
    }

    public void logLine(String entry) {
        // Checks out once without the lock to skip cheaply, then again inside it, because close or
        // reopen may have cleared it in between.
        if (out != null && entry != null) {
            synchronized (lock) {
                if (out == null) {
                    return;
                }
                try {
                    byte[] bytes = entry.getBytes("UTF8");
                    out.write(bytes);
                    out.write(eol);
                    // Flushing after every line keeps the file current if the process dies.
                    out.flush();
                } catch (UnsupportedEncodingException e) {
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Unable to save log message [" + e.getClass().getSimpleName() + "/" + e.getMessage() + "]: " + entry);
                    // Reopening may resolve to a new file name if the minute has changed since the
                    // last open.
                    reopen();
                }
            }
        }
    }

    /**
     * Only reopens when a file is open, so roll never turns logging back on after enable(false).
     */
    public void roll() {
        synchronized(lock) {
            if(out != null) {
                reopen();
            }
        }
    }

    public void rotateLogFile() {
        // Six hours is 6*60*60*1000 = 21,600,000 ms; past that, reopen picks a new minute-based
        // name.
        if (lastFileCreation < System.currentTimeMillis() - (HOURS_IN_SINGLE_LOG_FILE * 60 * 60 * 1000)) {
            reopen();
        }
    }

    public void shutdown() {
        close();
    }
}
