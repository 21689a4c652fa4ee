package com.huawei.netopen.common.utils.root;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The root check answers from what the device reports in its system properties (and finds no su
 * binary on this host's paths).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RootUtilTest {
    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void deviceReportingNothingIsNotRooted() {
        assertFalse(RootUtil.isRoot());
    }

    @Test
    public void deviceReportingItsRootStatusIsRooted() {
        ShadowSystemProperties.override("persist.sys.root.status", "1");

        assertTrue(RootUtil.isRoot());
    }

    @Test
    public void unrootedStatusValuesDoNotCount() {
        ShadowSystemProperties.override("persist.sys.root.status", "0");
        ShadowSystemProperties.override("persist.sys.is_root", "0");
        ShadowSystemProperties.override("ro.boot.mz_rooted", "unrooted");
        ShadowSystemProperties.override("persist.sys.feedback.rooted", "false");

        assertFalse(RootUtil.isRoot());
    }

    @Test
    public void feedbackRootFlagCounts() {
        ShadowSystemProperties.override("persist.sys.feedback.rooted", "true");

        assertTrue(RootUtil.isRoot());
    }
}
