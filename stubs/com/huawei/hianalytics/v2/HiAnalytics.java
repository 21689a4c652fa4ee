// Stand-in for the vendor analytics SDK's global entry (not served): nothing is sent anywhere;
// events are kept in memory once the entry is initialized.
package com.huawei.hianalytics.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class HiAnalytics {
    private static volatile boolean initFlag;

    private static final List<String> EVENTS = new ArrayList<>();

    private HiAnalytics() {
    }

    public static void init(Context context) {
        initFlag = context != null;
    }

    public static boolean getInitFlag() {
        return initFlag;
    }

    public static synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        if (initFlag) {
            EVENTS.add(type + ":" + eventId + ":" + data);
        }
    }

    public static void onPause(Context context, LinkedHashMap<String, String> pageName) {
        onEvent(-1, "onPause", pageName);
    }

    public static void onResume(Context context, LinkedHashMap<String, String> pageName) {
        onEvent(-1, "onResume", pageName);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
