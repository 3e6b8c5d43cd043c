/*
 * Debounces calls: each run() cancels the pending task and schedules a new one intervalMs later,
 * so onRun() fires once, on the Timer's own background thread, only after calls pause for the full
 * interval.
 */
package com.belrelia.android.util;

import java.util.Timer;
import java.util.TimerTask;

public abstract class Debouncer {

    private int intervalMs;
    private Timer timer;
    private DebounceTimerTask task;

    public Debouncer(int intervalMs) {
        this.intervalMs = intervalMs;
        timer = new Timer();
        task = new DebounceTimerTask();
    }

    public void run() {
        task.cancel();
        task = new DebounceTimerTask();
        timer.schedule(task, intervalMs);
    }

    protected abstract void onRun();

    private class DebounceTimerTask extends TimerTask {

        @Override
        public void run() {
            onRun();
        }
    }

}
