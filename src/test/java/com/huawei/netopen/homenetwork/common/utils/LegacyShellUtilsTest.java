package com.huawei.netopen.homenetwork.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.BannerUtils;

/**
 * Rules of the helpers the home network screens of the earlier layout share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegacyShellUtilsTest {
    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    @Test
    public void formatDateReadsServerTimePointsInMillisOrSeconds() {
        long millis = 1_700_000_000_000L;
        assertEquals(format("MM/dd", millis), SystemUtils.formatDate("MM/dd", String.valueOf(millis)));
        // Ten digits are seconds.
        assertEquals(format("MM/dd", millis), SystemUtils.formatDate("MM/dd", "1700000000"));
        // What is no number stays as sent; nothing gives "".
        assertEquals("2023-11-14", SystemUtils.formatDate("MM/dd", "2023-11-14"));
        assertEquals("", SystemUtils.formatTime("HH:mm", null));
    }

    @Test
    public void formatAccountMasksPhoneAndEmailLocalPart() {
        assertEquals("ab***@mail.com", SystemUtils.formatAccount("abcde@mail.com"));
        assertEquals("a@mail.com", SystemUtils.formatAccount("a@mail.com"));
        assertEquals(SystemUtils.maskPhoneNumber("13812345678"), SystemUtils.formatAccount("13812345678"));
    }

    @Test
    public void bannerEdgePagesMapToTheRealPagesTheyShow() {
        // Three real pages sit at adapter positions 1..3, with an edge page on each side.
        assertEquals(2, BannerUtils.getRealPosition(0, 3));
        assertEquals(0, BannerUtils.getRealPosition(1, 3));
        assertEquals(2, BannerUtils.getRealPosition(3, 3));
        assertEquals(0, BannerUtils.getRealPosition(4, 3));
        assertEquals(0, BannerUtils.getRealPosition(5, 0));
    }
}
