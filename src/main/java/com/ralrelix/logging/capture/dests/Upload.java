/*
 * Buffers log lines into text files in the app's private data directory and uploads them one at a
 * time to a REST endpoint on a background thread. Each file is named debug-<millis>.txt, and
 * fileTimes holds those timestamps in ascending order: the last entry is the file being written
 * and the first is the next to upload. flush pushes text to disk and starts the upload thread.
 * That thread waits ten seconds, then repeatedly takes the oldest file, PUTs it, deletes it and
 * pauses five seconds, until getUploadable finds nothing or an error stops it. File state is
 * guarded by the instance monitor, and the thread reference by lock.
 */
package com.ralrelix.logging.capture.dests;

import android.content.Context;
import android.util.Log;

import com.ralrelix.logging.capture.LogCapture;
import com.ralrelix.logging.capture.LogDest;
import com.ralrelix.logging.capture.rest.Requester;
import com.ralrelix.logging.capture.rest.RestException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Upload implements LogDest, Runnable {

    public static String eol = System.getProperty("line.separator");

    private static final String extension = ".txt";
    private static final String LOG_TAG = "----- Log Debug";
    private static final String prefix = "debug-";

    private String appId;
    private String appInstance;
    private Context appContext;
    private String authToken;
    private Writer current;

    /**
     * Null until getFileTimes first scans the directory.
     */
    private List<Long> fileTimes;
    private String host;
    private Object lock = new Object();
    /**
     * Empty means no filter; see log.
     */
    private Set<String> loggers = new HashSet<String>();
    private Thread thread;

    public Upload(Context appContext, String host, String authToken, String appId, String appInstance) {
        this.appContext = appContext.getApplicationContext();
        this.host = host;
        this.authToken = authToken;
        setAppInfo(appId, appInstance);
        Log.i(LOG_TAG, "Uploading logs to url: " + getUrl());
    }

    /**
     * Closing the current writer makes the next getCurrent open the new newest file, which
     * FileWriter creates on first use. Timestamps must be unique because they are file names: if
     * the newest is 5000 and the clock also reads 5000, the new file gets 5001.
     */
    private synchronized File addFile() throws IOException {
        closeCurrent();
        long time = System.currentTimeMillis();
        while (fileTimes.size() > 0 && fileTimes.get(fileTimes.size() - 1) == time) {
            time++;
        }
        fileTimes.add(time);
        return getFile(time);
    }

    private synchronized void closeCurrent() throws IOException {
        if (current != null) {
            current.close();
        }
        current = null;
    }

    /**
     * Reopens the newest tracked file in append mode, so writing continues in it across restarts;
     * with no file tracked it starts a new one.
     */
    private synchronized Writer getCurrent() throws IOException {
        if(current == null) {
            getFileTimes();
            if(fileTimes.size() > 0) {
                current = new FileWriter(getFile(fileTimes.get(fileTimes.size() - 1)), true);
            } else {
                File file = addFile();
                current = new FileWriter(file);
            }
        }
        return current;
    }

    private File getDebugDir() throws IOException {
        // Lives in the app's private data directory, not on external storage.
        File dir = new File(appContext.getApplicationInfo().dataDir + "/debug-logs");
        dir.mkdirs();
        if(!dir.exists()) {
            throw new IOException("Couldn't create debug dir at: " + dir.getAbsolutePath());
        }
        return dir;
    }

    private File getFile(long time) throws IOException {
        File dir = getDebugDir();
        return new File(dir, prefix + time + extension);
    }

    private synchronized List<Long> getFileTimes() throws IOException {
        if(fileTimes == null) {
            List<Long> times = new ArrayList<Long>();
            File[] files = getDebugDir().listFiles();
            if(files != null) {
                for(File file: files) {
                    System.out.println(file.getAbsolutePath() + ": " + file.length());
                    String name = file.getName();
                    // Names not shaped like debug-<number>.txt are skipped; for debug-5000.txt,
                    // cutting the prefix and suffix leaves 5000.
                    if(name.startsWith(prefix) && name.endsWith(extension)) {
                        name = name.substring(prefix.length());
                        name = name.substring(0, name.length() - extension.length());
                        try {
                            long time = Long.parseLong(name);
                            times.add(time);
                        } catch (NumberFormatException e) {
                            // if it doesn't fit our format then ignore it
                        }
                    }
                }
            }
            // Ascending order puts the oldest file at index 0 and the one being written at the
            // end.
            Collections.sort(times);
            fileTimes = times;
        }
        return fileTimes;
    }

    private String getUrl() {
        return "https://" + host + "/log/" + appId + "/" + appInstance + "/";
    }

    /**
     * Each flush also tries to start the uploader; start does nothing while a thread is already
     * running.
     */
    public void flush() {
        try {
            synchronized (this) {
                getCurrent().flush();
            }
            start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to flush [" + e.getClass().getSimpleName() + "/" + e.getMessage() + "]");
        }
    }

    /**
     * Returns the oldest file. If it is the only one, writes still go to it, so a new file is
     * added first to move writing elsewhere; a lone empty file gives null. With two or more files,
     * the oldest no longer receives writes.
     */
    public synchronized File getUploadable() throws IOException {
        getFileTimes();
        if(fileTimes.size() == 0) {
            return null;
        }
        File file = getFile(fileTimes.get(0));
        if(fileTimes.size() == 1) {
            if(file.length() == 0) {
                return null;
            } else {
                addFile();
            }
        }
        return file;
    }

    public boolean log(LogCapture.LogEntry entry) {
        // Accepts every entry when no filter is set, and otherwise only entries whose logger name
        // is in the set.
        return loggers.size() == 0 || loggers.contains(entry.getLogger());
    }

    public void logLine(String entry) {
        if (entry == null) {
            return;
        }
        try {
            // Holding the instance monitor stops addFile from swapping the writer between fetching
            // it and appending.
            synchronized (this) {
                Writer out = getCurrent();
                out.append(entry);
                out.append(eol);
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "Unable to save debug message [" + e.getClass().getSimpleName() + "/" + e.getMessage() + "]: " + entry);
        }
    }

    /**
     * Forces a rollover through getUploadable, which adds a file when the lone current one is
     * non-empty; errors are ignored.
     */
    public void roll() {
        try {
            getUploadable();
        } catch (IOException e) {
        }
    }

    public void run() {
        try {
            // The ten-second delay lets more lines collect before the first upload.
            Thread.sleep(10 * 1000);
            upload();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RestException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
        } finally {
            // Clearing thread in finally lets a later start launch a new uploader, even after an
            // error.
            synchronized (lock) {
                thread = null;
            }
        }
    }

    public Upload setAppInfo(String appId, String appInstance) {
        this.appId = appId;
        this.appInstance = appInstance;
        Log.i(LOG_TAG, "Now uploading logs to url: " + getUrl());
        return this;
    }

    public Upload setUploadableLoggers(String loggers) {
        this.loggers.clear();
        if (loggers != null) {
            // Splits on commas without trimming, so "a, b" yields "a" and " b"; null leaves the
            // set empty, so every entry is accepted.
            for (String logger : loggers.split(",")) {
                this.loggers.add(logger);
            }
        }
        return this;
    }

    public void shutdown() {
        try {
            closeCurrent();
        } catch (IOException e) {

        }

    }

    public void start() {
        synchronized (lock) {
            if(thread == null) {
                thread = new Thread(this, "Debug Upload");
                thread.start();
            }
        }

    }

    public void upload() throws IOException, InterruptedException, RestException {
        // An interrupt ends the loop here or through the sleep's InterruptedException, which run
        // swallows.
        while(!Thread.currentThread().isInterrupted()) {
            File file = getUploadable();
            if(file == null) {
                return;
            }
            upload(file);
            // Runs only after the put returns normally; if the put throws, the file stays on disk
            // and is offered again the next time the uploader runs.
            uploaded(file);
            Thread.sleep(5000);
        }
    }

    public synchronized void uploaded(File file) throws IOException {
        getFileTimes();
        if(fileTimes.size() == 0) {
            // if there are no tracked files, then we don't need to do anything
            return;
        }
        long time = fileTimes.get(0);
        File oldestFile = getFile(time);
        // Deletes only if the file is still the oldest tracked one; otherwise the list is left
        // untouched.
        if(file.getAbsolutePath().equals(oldestFile.getAbsolutePath())) {
            file.delete();
            fileTimes.remove(0);
        }
    }

    public void upload(File file) throws IOException, RestException {
        Requester requester = new Requester();
        requester.setLogOptions(false, false, 1000, true);
        requester.setExtraHeader("token", authToken);
        requester.put(getUrl(), file, "text/plain");
    }


}
