package com.huawei.netopen.common.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.LogConfig;

/**
 * The app's log lines are recorded in the log folder (the files attached to feedback) with
 * sensitive values masked, and the folder keeps a bounded number of files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogRecordTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void resetConfig() {
        LogConfig.getInstance().setLogDir(null).setMaxFileSizeMb(5).setMaxFileCount(5);
    }

    @Test
    public void infoLineIsWrittenMaskedWithLevelAndTag() throws IOException {
        File dir = new File(folder.getRoot(), "log");
        LogConfig.getInstance().setLogDir(dir.getAbsolutePath());
        Logger.info("Net", "login token=abc123&step=2");
        File[] files = dir.listFiles((d, name) -> name.endsWith(".log"));
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("[INFO]"));
        assertTrue(text, text.contains("[ Net ]::login ********&step=2"));
        assertFalse(text, text.contains("abc123"));
    }

    @Test
    public void nothingIsWrittenWithoutAFolder() {
        LogConfig.getInstance().setLogDir(null);
        assertFalse(LogConfig.isEnabled());
        Logger.warn("Net", "no folder yet");
        assertEquals(0, folder.getRoot().list().length);
    }

    @Test
    public void fullFilesRollOverAndOldestAreDeleted() throws InterruptedException {
        File dir = new File(folder.getRoot(), "log");
        LogConfig.getInstance().setLogDir(dir.getAbsolutePath()).setMaxFileSizeMb(0.00001).setMaxFileCount(2);
        for (int i = 0; i < 4; i++) {
            Logger.error("Net", "line " + i + " is longer than the tiny limit");
            Thread.sleep(5);
        }
        assertEquals(2, dir.listFiles((d, name) -> name.endsWith(".log")).length);
    }
}
