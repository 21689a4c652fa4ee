// Stand-in for the vendor analytics SDK's tagged reporter (not served): keeps events in memory.
package com.huawei.hianalytics.process;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HiAnalyticsInstance {
    private final String tag;

    private final List<String> events = new ArrayList<>();

    HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        events.add(type + ":" + eventId + ":" + data);
    }

    public void onPause(Context context, LinkedHashMap<String, String> pageName) {
        onEvent(-1, "onPause", pageName);
    }

    public void onResume(Context context, LinkedHashMap<String, String> pageName) {
        onEvent(-1, "onResume", pageName);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
