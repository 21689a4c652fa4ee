package com.huawei.netopen.module.mysetting.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Changing the phone or email asks the cloud for a verification code: a second request within a
 * minute of the last one is held back, a later one goes out and starts a new minute.
 */
public class VerifyCodeThrottleTest {
    @Test
    public void requestWithinAMinuteIsHeldBack() {
        VerifyCodeUtil.updateLastClickTime(System.currentTimeMillis() - 30_000L);

        assertTrue(VerifyCodeUtil.isFastClickRequestVerficatioin());
    }

    @Test
    public void requestAfterAMinuteGoesOutAndStartsANewMinute() {
        VerifyCodeUtil.updateLastClickTime(System.currentTimeMillis() - 61_000L);

        assertFalse(VerifyCodeUtil.isFastClickRequestVerficatioin());
        // the request just made opened a new window
        assertTrue(VerifyCodeUtil.isFastClickRequestVerficatioin());
    }
}
