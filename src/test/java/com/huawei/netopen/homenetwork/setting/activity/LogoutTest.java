package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.dialog.DialogActivity;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.activity.ApplicationEntryActivity;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;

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
 * Logging out from the Me tab: its account row, the account-safety screen's logout button and
 * its confirmation end the session on the platform and open the entry screen told to show login.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogoutTest {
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

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragmentV2 fragment = new MyFragmentV2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.rl_account_v2).performClick();
        Intent accountSafe = shadowOf(host).getNextStartedActivity();
        LinkHomeAccountSafeV2Activity activity =
            Robolectric.buildActivity(LinkHomeAccountSafeV2Activity.class, accountSafe).setup().get();

        activity.findViewById(com.huawei.linkhome.R.id.btn_account_logout_v2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.huawei.linkhome.R.id.positive_btn).performClick();

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(ApplicationEntryActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(CloudStandIns.idleUntil(() -> CloudStandIns.signedOut(standIns.cloud)));
        assertEquals(LoginUtil.USER_UNLOGIN, LoginUtil.getInstance().getUserState());
    }

    /** A Wi-Fi change that ends the session opens the logout notice from the application. */
    @Test
    public void wifiChangeLogoutOpensTheLogoutNotice() {
        BaseApplication.getInstance().getMainHandler().sendEmptyMessage(BaseApplication.WIFI_CHANGE_LOGIN_OUT);
        shadowOf(Looper.getMainLooper()).idle();

        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(DialogActivity.TYPE_WIFI_CHANGE_LOGOUT, notice.getIntExtra("showDialogType", 0));
    }
}
