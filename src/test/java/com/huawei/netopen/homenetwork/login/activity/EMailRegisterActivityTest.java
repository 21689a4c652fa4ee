package com.huawei.netopen.homenetwork.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering by mail: the code the platform sends to the mail box signs in a new account opened
 * without a password; the screen then sets its password and goes home.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EMailRegisterActivityTest {
    private static final String MAIL = "dora@example.com";

    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
    }

    @After
    public void stop() {
        standIns.stop();
    }

    private EMailRegisterActivity submitMail(boolean rightCode) throws InterruptedException {
        EMailRegisterActivity activity = Robolectric.buildActivity(EMailRegisterActivity.class, new Intent())
            .setup().get();
        ((EditTextWithClear) activity.findViewById(R.id.et_email)).setText(MAIL);
        activity.findViewById(R.id.tv_get_verify_code).performClick();
        // the link counts down once the app has the platform's answer, with the code's session
        // that the login names (the platform knows the code a little before)
        assertTrue(CloudStandIns.idleUntil(() -> !activity.findViewById(R.id.tv_get_verify_code).isEnabled()));
        ((EditTextWithClear) activity.findViewById(R.id.et_verify_code))
            .setText(rightCode ? standIns.cloud.getLastVerifyCode() : "0");
        ((CheckBox) activity.findViewById(R.id.cb_agree_privacy)).setChecked(true);
        activity.findViewById(R.id.button_next).performClick();
        return activity;
    }

    @Test
    public void mailCodeOpensTheAccountAndItsPasswordIsSet() throws Exception {
        EMailRegisterActivity activity = submitMail(true);
        assertTrue(CloudStandIns.idleUntil(
            () -> activity.findViewById(R.id.layout_set_password).getVisibility() == View.VISIBLE));

        ((EditTextWithClear) activity.findViewById(R.id.et_password_once)).setText("Dora#2026x");
        ((EditTextWithClear) activity.findViewById(R.id.et_password_twice)).setText("Dora#2026x");
        activity.findViewById(R.id.button_next).performClick();

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(standIns.cloud.checkPassword(MAIL, "Dora#2026x"));
    }

    @Test
    public void wrongMailCodeOpensNoAccount() throws Exception {
        EMailRegisterActivity activity = submitMail(false);

        assertTrue(CloudStandIns.idleUntil(
            () -> standIns.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/action/login")));
        CloudStandIns.idleUntil(() -> false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_set_password).getVisibility());
        assertFalse(standIns.cloud.checkPassword(MAIL, null));
        assertEquals(activity.getString(com.huawei.netopen.common.R.string.error_175), ShadowToast.getTextOfLatestToast());
    }
}
