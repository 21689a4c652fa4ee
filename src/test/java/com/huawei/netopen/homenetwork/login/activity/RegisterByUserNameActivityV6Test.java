package com.huawei.netopen.homenetwork.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.module.registeredusers.utils.RegisterLoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering an account by user name: the platform's picture code is asked for and typed, the
 * platform opens the account and signs it in, and the app goes home.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterByUserNameActivityV6Test {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
    }

    @After
    public void stop() {
        standIns.stop();
    }

    private RegisterByUserNameActivityV6 fill(String code) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("isNeedGoToRegister", true);
        RegisterByUserNameActivityV6 activity =
            Robolectric.buildActivity(RegisterByUserNameActivityV6.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("carol01");
        activity.findViewById(R.id.btn_get_verify_code).performClick();
        assertTrue(CloudStandIns.idleUntil(
            () -> activity.findViewById(R.id.iv_verifi_code).getVisibility() == View.VISIBLE));
        ((EditText) activity.findViewById(R.id.et_pw)).setText("Carol#2026x");
        ((EditText) activity.findViewById(R.id.et_pw_again)).setText("Carol#2026x");
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(
            code == null ? standIns.cloud.getLastVerifyCode() : code);
        ((CheckBox) activity.findViewById(R.id.cb_agree_privacy)).setChecked(true);
        activity.findViewById(R.id.tv_next).performClick();
        return activity;
    }

    @Test
    public void registeredAccountIsSignedInAndGoesHome() throws Exception {
        RegisterByUserNameActivityV6 activity = fill(null);

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("carol01", AppSharedPreferences.getString("loginUserName"));
        assertTrue(standIns.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user"));
    }

    @Test
    public void wrongPictureCodeOpensNoAccount() throws Exception {
        RegisterByUserNameActivityV6 activity = fill("0000");

        assertTrue(CloudStandIns.idleUntil(() -> standIns.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user")));
        CloudStandIns.idleUntil(() -> false);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // the app's own text for a wrong code
        assertEquals(activity.getString(com.huawei.netopen.common.R.string.error_175), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenUserNameIsMarkedOnItsBox() throws Exception {
        standIns.cloud.addAccount("carol01", "Other#2026x");
        RegisterByUserNameActivityV6 activity = fill(null);

        assertTrue(CloudStandIns.idleUntil(
            () -> activity.findViewById(R.id.tv_username_tip).getVisibility() == View.VISIBLE));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A WeChat sign-in (WeChatLoginResultCallback passes true) is stored as a third-party login. */
    @Test
    public void weChatSignInIsStoredAsThirdPartyLogin() {
        RegisterLoginUtil.saveRegisterLoginInfo(new LoginInfo(), true);
        assertTrue(AppSharedPreferences.isBoolean("isThirdPartyLogin"));
    }
}
