package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.homenetwork.setting.activity.ModifyPhoneV2Activity;
import com.huawei.netopen.module.home.activity.MainActivity;
import com.huawei.netopen.module.home.view.TopHeadOverViewNew;

import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;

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
 * Changing the bound phone from the account settings: a code from the cloud for the new number,
 * typed on the next screen, binds it; a wrong code is refused by the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangePhoneTest {
    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        // The screen refuses a second code request within a short time; each test starts afresh.
        VerifyCodeUtil.updateLastClickTime(0);
        session = new SignedInSession("bob", "Bob-pass1");
    }

    @After
    public void stop() {
        session.close();
    }

    /** From the account settings to the code screen, with a code sent for the given new number. */
    private VerifyNewPhoneActivity codeScreenFor(String phone) throws Exception {
        // No phone bound yet and no SMS login: the row opens the bind screen directly.
        AccountSafeV2Activity settings = Robolectric.buildActivity(AccountSafeV2Activity.class).setup().get();
        settings.findViewById(R.id.ll_bind_phone_v2).performClick();
        ModifyPhoneActivity phoneScreen = Robolectric.buildActivity(ModifyPhoneActivity.class,
            shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.modify_edtNewPhoneNum)).setText(phone);
        phoneScreen.findViewById(R.id.modify_btnGetVerifyCode).performClick();
        SignedInSession.await(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null);
        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertNotNull(next);
        assertNotNull(session.cloud.getLastVerifyCode());
        return Robolectric.buildActivity(VerifyNewPhoneActivity.class, next).setup().get();
    }

    @Test
    public void newPhoneIsBoundWithTheCodeFromTheCloud() throws Exception {
        VerifyNewPhoneActivity codeScreen = codeScreenFor("13800001111");
        ((EditText) codeScreen.findViewById(R.id.modify_edtVerifyCode)).setText(session.cloud.getLastVerifyCode());
        codeScreen.findViewById(R.id.modify_btnCommit).performClick();
        SignedInSession.await(codeScreen::isFinishing);
        assertTrue(codeScreen.isFinishing());
        assertEquals("+86 13800001111", session.cloud.getPhone("bob"));
    }

    @Test
    public void wrongCodeIsRefusedByTheCloud() throws Exception {
        VerifyNewPhoneActivity codeScreen = codeScreenFor("13800002222");
        String wrong = session.cloud.getLastVerifyCode().equals("0000") ? "1111" : "0000";
        ((EditText) codeScreen.findViewById(R.id.modify_edtVerifyCode)).setText(wrong);
        codeScreen.findViewById(R.id.modify_btnCommit).performClick();
        SignedInSession.await(() -> session.cloud.getRequestedPaths()
            .contains("POST rest/app/consumer/v1/user/action/bind-account") && ShadowToast.getTextOfLatestToast() != null);
        assertFalse(codeScreen.isFinishing());
        assertNull(session.cloud.getPhone("bob"));
    }

    /**
     * A phone bound from the start-up flow (skipType "main_activity"; no built screen hands that
     * on, so the test opens the bind screen with it) while signed in to the gateway only goes to
     * the local home, which shows the gateway overview.
     */
    @Test
    public void phoneBoundUnderLocalLoginOpensTheLocalHome() throws Exception {
        LoginUtil.setLocalLoginFlag(true);
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneV2Activity.class)
                .putExtra("skipType", "main_activity");
            ModifyPhoneV2Activity screen = Robolectric.buildActivity(ModifyPhoneV2Activity.class, start).setup().get();
            ((EditText) screen.findViewById(R.id.modify_edtNewPhoneNum)).setText("13800003333");
            TextView sendCode = screen.findViewById(R.id.modify_txtTime);
            String before = sendCode.getText().toString();
            sendCode.performClick();
            // the link counts down once the app has the platform's answer, with the code's session
            // that the binding names (the platform knows the code a little before)
            SignedInSession.await(() -> !before.equals(sendCode.getText().toString()));
            ((EditText) screen.findViewById(R.id.modify_edtVerifyCode)).setText(session.cloud.getLastVerifyCode());
            screen.findViewById(R.id.modify_btnCommit).performClick();
            SignedInSession.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.findViewById(com.huawei.netopen.module.home.R.id.top_over_view_new) instanceof TopHeadOverViewNew);
        } finally {
            LoginUtil.setLocalLoginFlag(false);
        }
    }
}
