package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.homenetwork.setting.activity.ModifyEmailV2Activity;
import com.huawei.netopen.module.mysetting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Changing the bound mail address from the account settings: the password is checked first, then
 * the code the cloud sends to the new address binds it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangeEmailTest {
    private static final String PASSWORD = "Carol-pass1";

    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        session = new SignedInSession("carol", PASSWORD);
        session.cloud.setEmail("carol", "old@example.org");
        // As the login screen keeps it from the login answer.
        AppSharedPreferences.setString("email", "old@example.org");
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void newAddressIsBoundAfterPasswordAndCode() throws Exception {
        AccountSafeV2Activity safety = Robolectric.buildActivity(AccountSafeV2Activity.class).setup().get();
        safety.findViewById(R.id.ll_bind_email_v2).performClick();

        AuthenticateV2Activity authenticate = SignedInSession.next(safety, AuthenticateV2Activity.class);
        ((EditText) authenticate.findViewById(R.id.et_verify_pwd)).setText(PASSWORD);
        authenticate.findViewById(R.id.btn_submit_v2).performClick();

        // The app's navigator opens the one-screen change of address.
        ModifyEmailV2Activity emailScreen = SignedInSession.next(authenticate, ModifyEmailV2Activity.class);
        ((EditText) emailScreen.findViewById(R.id.modify_edtNewEmail)).setText("new@example.org");
        TextView sendCode = emailScreen.findViewById(R.id.modify_txtTime);
        String before = sendCode.getText().toString();
        sendCode.performClick();
        // the link counts down once the app has the platform's answer, with the code's session
        // that the binding names (the platform knows the code a little before)
        SignedInSession.await(() -> !before.equals(sendCode.getText().toString()));
        ((EditText) emailScreen.findViewById(R.id.modify_edtVerifyCode)).setText(session.cloud.getLastVerifyCode());
        emailScreen.findViewById(R.id.modify_btnCommit).performClick();
        SignedInSession.await(emailScreen::isFinishing);

        assertTrue(emailScreen.isFinishing());
        assertEquals("new@example.org", session.cloud.getEmail("carol"));
        assertEquals("new@example.org", AppSharedPreferences.getString("email"));
    }
}
