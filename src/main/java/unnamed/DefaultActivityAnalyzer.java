package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Usage analysis of screens and events (stand-in for an analytics service: the records stay in
 * memory while the analyzer runs; it runs from init until stopAnalyzer).
 */
public final class DefaultActivityAnalyzer {
    private static final DefaultActivityAnalyzer INSTANCE = new DefaultActivityAnalyzer();

    private static final int MAX_RECORDS = 200;

    private final List<String> records = Collections.synchronizedList(new ArrayList<>());

    private volatile boolean running;

    private DefaultActivityAnalyzer() {
    }

    public static DefaultActivityAnalyzer getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the analysis (the user has agreed to it).
     */
    public void init(Context context) {
        running = context != null;
    }

    public void stopAnalyzer() {
        running = false;
        records.clear();
    }

    public boolean isRunning() {
        return running;
    }

    public void recordOpenPlugin(String name) {
        add("open:" + name);
    }

    public void recordEvent(String name, Bundle values) {
        add("event:" + name + (values == null ? "" : values.keySet().toString()));
    }

    public List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private void add(String record) {
        synchronized (records) {
            if (!running) {
                return;
            }
            if (records.size() >= MAX_RECORDS) {
                records.remove(0);
            }
            records.add(record);
        }
    }
}
