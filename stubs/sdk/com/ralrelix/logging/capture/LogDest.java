// Stand-in for the log capture library's LogDest (part of the outside proximity SDK's log capture;
// no registry serves it): a destination that LogCapture fans log entries out to.
package com.ralrelix.logging.capture;

public interface LogDest {

    /** Whether the destination takes the entry; LogCapture then hands it the formatted lines. */
    boolean log(LogCapture.LogEntry entry);

    void logLine(String line);

    void flush();

    void roll();

    void shutdown();
}
