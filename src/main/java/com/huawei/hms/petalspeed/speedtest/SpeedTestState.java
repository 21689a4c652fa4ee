/*
 * Process-wide singleton that holds a running flag and a map of named result values; reset()
 * clears both, while start() only sets the flag.
 */
package com.huawei.hms.petalspeed.speedtest;

import java.util.HashMap;

import androidx.annotation.NonNull;

public class SpeedTestState {

    public static final SpeedTestState INSTANCE = new SpeedTestState();
    public final HashMap<String, Double> results = new HashMap<>();
    /**
     * Volatile, so a flag set by one thread, such as the evaluator's start() call, is seen by the
     * others.
     */
    public volatile boolean running = false;

    public static SpeedTestState getInstance() {
        return INSTANCE;
    }

    public void reset() {
        this.running = false;
        this.results.clear();
    }

    public void start() {
        this.running = true;
    }

    public boolean isRunning() {
        return this.running;
    }

    @NonNull
    public HashMap<String, Double> getResults() {
        // Returns the live map rather than a copy, so changes made by callers show up in the
        // shared state.
        return this.results;
    }
}
