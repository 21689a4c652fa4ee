package com.huawei.netopen.homenetwork.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.module.mysetting.activity.FindPasswordActivity;
import com.huawei.netopen.module.mysetting.activity.ResetPasswordActivity;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The login screen's forgotten-password path: the platform sends a code to the account's phone,
 * the reset screen sends it with the new password, and the account then signs in with that.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FindPasswordTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("erin", "Erin#old2025", "+86 13800000001");
        // no code was asked for a moment ago (the screen throttles repeated requests)
        VerifyCodeUtil.updateLastClickTime(0L);
    }

    @After
    public void stop() {
        standIns.stop();
    }

    private ResetPasswordActivity openResetScreen() throws InterruptedException {
        LoginActivityV6 login = Robolectric.buildActivity(LoginActivityV6.class, new Intent()).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent find = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), find.getComponent().getClassName());
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class, find).setup().get();
        ((EditText) activity.findViewById(com.huawei.netopen.common.R.id.etwc_phone)).setText("13800000001");
        activity.findViewById(com.huawei.netopen.common.R.id.btn_next).performClick();

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(ResetPasswordActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(ResetPasswordActivity.class, next[0]).setup().get();
    }

    private static void submit(ResetPasswordActivity reset, String code, String password) {
        ((EditTextWithClear) reset.findViewById(com.huawei.netopen.module.mysetting.R.id.etwc_verify_code)).setText(code);
        ((EditTextWithClear) reset.findViewById(com.huawei.netopen.module.mysetting.R.id.etwc_password)).setText(password);
        ((EditTextWithClear) reset.findViewById(com.huawei.netopen.module.mysetting.R.id.et_pw_confirm)).setText(password);
        reset.findViewById(com.huawei.netopen.module.mysetting.R.id.btn_confirm).performClick();
    }

    @Test
    public void codeFromThePhoneResetsThePassword() throws Exception {
        ResetPasswordActivity reset = openResetScreen();
        submit(reset, standIns.cloud.getLastVerifyCode(), "Erin#new2026");

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(reset).getNextStartedActivity()) != null));
        assertEquals(ApplicationEntryActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(standIns.cloud.checkPassword("erin", "Erin#new2026"));
    }

    @Test
    public void wrongCodeKeepsTheOldPassword() throws Exception {
        ResetPasswordActivity reset = openResetScreen();
        submit(reset, "0", "Erin#new2026");

        assertTrue(CloudStandIns.idleUntil(() -> standIns.cloud.getRequestedPaths()
            .contains("POST rest/app/consumer/v1/user/password/action/find")));
        CloudStandIns.idleUntil(() -> false);
        assertFalse(standIns.cloud.checkPassword("erin", "Erin#new2026"));
        assertTrue(standIns.cloud.checkPassword("erin", "Erin#old2025"));
    }
}
