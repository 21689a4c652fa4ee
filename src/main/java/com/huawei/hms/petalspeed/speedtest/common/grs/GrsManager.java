package com.huawei.hms.petalspeed.speedtest.common.grs;

import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.SpeedPreferencesManager;

/**
 * Route to the speed test service: the address kept in the speed test's settings under
 * KEY_SPEED_TEST_URL, or this machine's service when none is set. Trailing slashes are dropped so
 * that paths can be appended.
 */
public final class GrsManager {
    public static final String KEY_SPEED_TEST_URL = "grs_speed_test_url";

    public static final String DEFAULT_SPEED_TEST_URL = "http://127.0.0.1:30120";

    private static final GrsManager INSTANCE = new GrsManager();

    private GrsManager() {
    }

    public static GrsManager getInstance() {
        return INSTANCE;
    }

    public String synGetGrsSpeedTestUrl() {
        SpeedPreferencesManager preferences = SpeedPreferencesManager.getInstance();
        String url = preferences.preferences == null ? null : preferences.getString(KEY_SPEED_TEST_URL, null);
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_SPEED_TEST_URL;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
