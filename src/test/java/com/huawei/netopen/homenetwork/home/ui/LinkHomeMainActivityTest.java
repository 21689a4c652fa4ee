package com.huawei.netopen.homenetwork.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.ui.dialog.InvalidDialogActivity;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.homenetwork.login.activity.ApplicationEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home of a signed-in user whose session the platform has let expire.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkHomeMainActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    /**
     * A request with the expired session is refused; the SDK's token refresh fails, so the home's
     * error handler opens the invalid-login notice, whose button signs out and opens login. The
     * sign-out tells the platform and then lets go of the session kept on the phone (it goes on
     * after login opens: left running, it would end the session of whoever signs in next).
     */
    @Test
    public void expiredSessionLeadsBackToLogin() throws Exception {
        standIns.cloud.expireSessions("alice");
        Robolectric.buildActivity(LinkHomeMainActivity.class).setup();

        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
            && InvalidDialogActivity.class.getName().equals(next[0].getComponent().getClassName())));
        InvalidDialogActivity notice = Robolectric.buildActivity(InvalidDialogActivity.class, next[0]).setup().get();
        notice.findViewById(com.huawei.netopen.common.R.id.negative_btn).performClick();

        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(notice).getNextStartedActivity()) != null));
        // the entry screen, told to go on to its login page at once
        assertEquals(ApplicationEntryActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("isOpenLoginPage", false));
        assertEquals(LoginUtil.USER_UNLOGIN, LoginUtil.getInstance().getUserState());
        assertTrue(CloudStandIns.runUntil(() -> CloudStandIns.signedOut(standIns.cloud)));
    }

    /**
     * On the Greek maintenance build the error handler shows the waiting screen and hands the error
     * to a token refresh by its sign-in module; this build has none, so the waiting screen goes
     * again and the invalid-login notice still opens.
     */
    @Test
    public void expiredSessionWithNoTokenRefreshModuleStillOpensTheNotice() throws Exception {
        standIns.cloud.expireSessions("alice");
        BuildConfigHelper.setApplicationId(AppIdUtil.GREEK_OTE_MAINTENANCE);
        Robolectric.buildActivity(LinkHomeMainActivity.class).setup();

        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
            && InvalidDialogActivity.class.getName().equals(next[0].getComponent().getClassName())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
