package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.module.mysetting.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password from the account settings: the cloud keeps the new one; a wrong old
 * password is refused by the cloud, and a confirmation that does not match never leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ModifyPasswordActivityTest {
    private static final String OLD = "Old-pass1";

    private static final String NEW = "New-pass2!";

    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        session = new SignedInSession("alice", OLD);
    }

    @After
    public void stop() {
        session.close();
    }

    private ModifyPasswordActivity submit(String old, String newPassword, String again) throws Exception {
        // Opened from the account settings as they open it.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ModifyPasswordActivity.actionStart(settings, false);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_modify_password_old_psw)).setText(old);
        ((EditText) screen.findViewById(R.id.et_modify_password_new_psw)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_pw_confirm)).setText(again);
        screen.findViewById(R.id.btn_submit).performClick();
        return screen;
    }

    @Test
    public void newPasswordIsKeptByTheCloud() throws Exception {
        ModifyPasswordActivity screen = submit(OLD, NEW, NEW);
        SignedInSession.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(session.cloud.checkPassword("alice", NEW));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        ModifyPasswordActivity screen = submit("Not-mine9", NEW, NEW);
        SignedInSession.await(() -> session.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/password")
            && ShadowToast.getLatestToast() != null);
        assertFalse(screen.isFinishing());
        assertTrue(session.cloud.checkPassword("alice", OLD));
        // The app's own message for a wrong old password, with the four tries left.
        assertEquals(String.format(Locale.ENGLISH,
            RuntimeEnvironment.getApplication().getString(com.huawei.netopen.common.R.string.old_pwd_error), 4),
            ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.huawei.netopen.common.R.id.toast_show))
                .getText().toString());
    }

    @Test
    public void mismatchedConfirmationIsNotSent() throws Exception {
        ModifyPasswordActivity screen = submit(OLD, NEW, NEW + "x");
        SignedInSession.idle(1000);
        assertFalse(session.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/password"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.huawei.netopen.common.R.string.error_twopw),
            ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
