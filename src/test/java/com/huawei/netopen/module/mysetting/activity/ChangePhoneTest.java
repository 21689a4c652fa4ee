package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.netopen.module.mysetting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Changing the bound phone from the account settings: a code from the cloud for the new number,
 * typed on the next screen, binds it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChangePhoneTest {
    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        session = new SignedInSession("bob", "Bob-pass1");
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void newPhoneIsBoundWithTheCodeFromTheCloud() throws Exception {
        // No phone bound yet and no SMS login: the row opens the bind screen directly.
        AccountSafeV2Activity settings = Robolectric.buildActivity(AccountSafeV2Activity.class).setup().get();
        settings.findViewById(R.id.ll_bind_phone_v2).performClick();
        ModifyPhoneActivity phoneScreen = Robolectric.buildActivity(ModifyPhoneActivity.class,
            shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.modify_edtNewPhoneNum)).setText("13800001111");
        phoneScreen.findViewById(R.id.modify_btnGetVerifyCode).performClick();
        SignedInSession.await(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null);
        Intent next = shadowOf(phoneScreen).getNextStartedActivity();
        assertNotNull(next);
        String code = session.cloud.getLastVerifyCode();
        assertNotNull(code);

        VerifyNewPhoneActivity codeScreen = Robolectric.buildActivity(VerifyNewPhoneActivity.class, next).setup().get();
        ((EditText) codeScreen.findViewById(R.id.modify_edtVerifyCode)).setText(code);
        codeScreen.findViewById(R.id.modify_btnCommit).performClick();
        SignedInSession.await(codeScreen::isFinishing);
        assertTrue(codeScreen.isFinishing());
        assertEquals("+86 13800001111", session.cloud.getPhone("bob"));
    }
}
