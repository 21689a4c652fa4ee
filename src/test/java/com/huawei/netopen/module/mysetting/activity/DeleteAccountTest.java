package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.module.mysetting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Deleting the account from the safety centre: after the password is checked and the deletion
 * confirmed, the cloud no longer knows the account and the app is back at its login; a wrong
 * password goes no further.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeleteAccountTest {
    private static final String PASSWORD = "Dave-pass1";

    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        session = new SignedInSession("dave", PASSWORD);
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void accountIsGoneAfterPasswordAndConfirmation() throws Exception {
        AccountSafeV2Activity safety = Robolectric.buildActivity(AccountSafeV2Activity.class).setup().get();
        safety.findViewById(R.id.rl_safe_center_v2).performClick();
        SafeCenterV2Activity safeCentre = SignedInSession.next(safety, SafeCenterV2Activity.class);
        safeCentre.findViewById(R.id.ll_account_unregist_v2).performClick();

        AuthenticateV2Activity authenticate = SignedInSession.next(safeCentre, AuthenticateV2Activity.class);
        ((EditText) authenticate.findViewById(R.id.et_verify_pwd)).setText(PASSWORD);
        authenticate.findViewById(R.id.btn_submit_v2).performClick();

        DeleteAccountV2Activity confirm = SignedInSession.next(authenticate, DeleteAccountV2Activity.class);
        confirm.findViewById(R.id.btn_confirm_v2).performClick();
        SignedInSession.await(() -> session.cloud.getRequestedPaths().contains("DELETE rest/app/consumer/v1/user")
            && org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity() != null);

        assertTrue(session.cloud.getRequestedPaths().contains("DELETE rest/app/consumer/v1/user"));
        assertFalse(session.cloud.checkPassword("dave", PASSWORD));
        // then signs out
        SignedInSession.await(() -> CloudStandIns.signedOut(session.cloud));
        assertTrue(CloudStandIns.signedOut(session.cloud));
    }

    @Test
    public void wrongPasswordStopsBeforeTheDeletion() throws Exception {
        SafeCenterV2Activity safeCentre = Robolectric.buildActivity(SafeCenterV2Activity.class).setup().get();
        safeCentre.findViewById(R.id.ll_account_unregist_v2).performClick();
        AuthenticateV2Activity authenticate = SignedInSession.next(safeCentre, AuthenticateV2Activity.class);
        ((EditText) authenticate.findViewById(R.id.et_verify_pwd)).setText("Not-mine9");
        authenticate.findViewById(R.id.btn_submit_v2).performClick();
        SignedInSession.await(() -> session.cloud.getRequestedPaths()
            .contains("GET rest/app/consumer/v1/verify-password/action/check") && ShadowToast.getTextOfLatestToast() != null);

        assertNull(org.robolectric.Shadows.shadowOf(authenticate).peekNextStartedActivity());
        assertTrue(session.cloud.checkPassword("dave", PASSWORD));
    }
}
