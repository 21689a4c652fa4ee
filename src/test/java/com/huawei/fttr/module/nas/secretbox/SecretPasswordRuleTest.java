package com.huawei.fttr.module.nas.secretbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContextHolder;
import unnamed.PasswordViewHelper;

/**
 * The secret box password rule the set-password and change-password screens apply before anything
 * is sent: 8 to 32 characters, typed the same twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecretPasswordRuleTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
    }

    private EditText edit(String text) {
        EditText editText = new EditText(app);
        editText.setText(text);
        return editText;
    }

    @Test
    public void shortOrMismatchedPasswordIsRefusedWithAMessage() {
        assertFalse(PasswordViewHelper.checkPassword(edit("1234567"), edit("1234567")));
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertFalse(PasswordViewHelper.checkPassword(edit("abcdefgh"), edit("abcdefgi")));
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(PasswordViewHelper.checkPassword(edit("a".repeat(33)), edit("a".repeat(33))));
    }

    @Test
    public void passwordOfEightToThirtyTwoTypedTwiceIsAccepted() {
        assertTrue(PasswordViewHelper.checkPassword(edit(" abcdefgh "), edit("abcdefgh")));
        assertTrue(PasswordViewHelper.checkPassword(edit("a".repeat(32)), edit("a".repeat(32))));
    }
}
