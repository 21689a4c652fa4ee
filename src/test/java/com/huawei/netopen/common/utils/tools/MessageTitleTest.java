package com.huawei.netopen.common.utils.tools;

import static org.junit.Assert.assertEquals;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A message's title comes from the message-language file of the app's language; an event the file
 * has no title for keeps the text the caller gives (and the home lists it not).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTitleTest {
    @Test
    public void titleIsReadFromTheFileOfTheAppsLanguage() {
        String language = AppSharedPreferences.getString("LanguageType");
        try {
            AppSharedPreferences.setString("LanguageType", "zh");
            assertEquals("网关下线", MessageLanguageUtil.getNewsTitle("GATEWAY_OFFLINE", "", ""));
            AppSharedPreferences.setString("LanguageType", "en");
            assertEquals("Gateway offline", MessageLanguageUtil.getNewsTitle("GATEWAY_OFFLINE", "", ""));
            // health detection reads the key of its result
            assertEquals("Activity detected", MessageLanguageUtil.getNewsTitle("NOTIFY_SENSE_HEALTH_DETECT", "1", ""));
            assertEquals("no title", MessageLanguageUtil.getNewsTitle("NOT_A_KNOWN_EVENT", "", "no title"));
        } finally {
            AppSharedPreferences.setString("LanguageType", language);
        }
    }
}
