package com.huawei.netopen.homenetwork.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.module.login.activity.LoginDoubleCheckActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Login with account and password on the login screen the entry screen opens after its checks,
 * against the cloud platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginActivityV6Test {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        AppSharedPreferences.setString("LAST_LOGIN_TYPE", RestUtil.LoginType.ACCOUNT.getValue());
    }

    @After
    public void stop() {
        standIns.stop();
    }

    private LoginActivityV6 submit(String account, String password) {
        LoginActivityV6 activity = Robolectric.buildActivity(LoginActivityV6.class, new Intent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pass_word)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_agree_privacy)).setChecked(true);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    /** Taps local login in the other-login list. */
    private static void tapLocalLogin(LoginActivityV6 activity) throws InterruptedException {
        RecyclerView types = activity.findViewById(R.id.rv_other_login_type);
        String local = activity.getString(com.huawei.netopen.common.R.string.local_login);
        assertTrue(CloudStandIns.idleUntil(() -> {
            for (int i = 0; i < types.getChildCount(); i++) {
                if (local.contentEquals(((TextView) types.getChildAt(i)).getText())) {
                    return types.getChildAt(i).performClick();
                }
            }
            return false;
        }));
    }

    /**
     * The screen sends the account and password to the platform and opens the home on its answer.
     */
    @Test
    public void accountLoginOpensHome() throws Exception {
        LoginActivityV6 activity = submit("alice", "s3cret!");

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(standIns.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/action/login"));
        assertEquals("alice", AppSharedPreferences.getString("loginUserName"));
    }

    @Test
    public void wrongPasswordIsRefusedAndStaysOnLogin() throws Exception {
        LoginActivityV6 activity = submit("alice", "guess");
        EditText password = activity.findViewById(R.id.et_pass_word);

        // The refusal clears the password field, shows the platform's answer and keeps the user
        // on the login screen.
        assertTrue(CloudStandIns.idleUntil(() -> password.getText().length() == 0));
        assertEquals(activity.getString(com.huawei.netopen.common.R.string.error_013), ShadowToast.getTextOfLatestToast());
        assertTrue(standIns.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/action/login"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("alice", AppSharedPreferences.getString("userAccount"));
    }

    /**
     * An account with a second factor: the login screen hands over to the code check, which asks
     * the platform to send the code, checks the typed code and opens the home.
     */
    @Test
    public void secondFactorCodeCompletesTheLogin() throws Exception {
        standIns.cloud.requireSecondFactor("alice", "13800000000");
        LoginActivityV6 login = submit("alice", "s3cret!");

        Intent[] check = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (check[0] = shadowOf(login).getNextStartedActivity()) != null));
        assertEquals(LoginDoubleCheckActivity.class.getName(), check[0].getComponent().getClassName());
        LoginDoubleCheckActivity activity = Robolectric.buildActivity(LoginDoubleCheckActivity.class, check[0]).setup().get();
        activity.findViewById(com.huawei.netopen.module.login.R.id.verify_code_time).performClick();
        assertTrue(CloudStandIns.idleUntil(() -> standIns.cloud.getLastVerifyCode() != null));
        ((EditText) activity.findViewById(com.huawei.netopen.module.login.R.id.input_verify_code))
            .setText(standIns.cloud.getLastVerifyCode());
        activity.findViewById(com.huawei.netopen.module.login.R.id.confirm_verify_code).performClick();

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(standIns.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/action/check-mfa"));
    }

    @Test
    public void secondFactorLoginOpensTheHomeOnce() throws Exception {
        standIns.cloud.requireSecondFactor("alice", "13800000000");
        LoginActivityV6 login = submit("alice", "s3cret!");
        Intent[] check = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (check[0] = shadowOf(login).getNextStartedActivity()) != null));
        LoginDoubleCheckActivity activity = Robolectric.buildActivity(LoginDoubleCheckActivity.class, check[0]).setup().get();
        activity.findViewById(com.huawei.netopen.module.login.R.id.verify_code_time).performClick();
        assertTrue(CloudStandIns.idleUntil(() -> standIns.cloud.getLastVerifyCode() != null));
        ((EditText) activity.findViewById(com.huawei.netopen.module.login.R.id.input_verify_code))
            .setText(standIns.cloud.getLastVerifyCode());
        // A build that takes no privacy statement updates signs the statement at login.
        BuildConfigHelper.setApplicationId("com.example.home");
        BuildConfigHelper.setIsUsedNewUi(false);
        activity.findViewById(com.huawei.netopen.module.login.R.id.confirm_verify_code).performClick();

        Intent[] home = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (home[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), home[0].getComponent().getClassName());
        // The signing's answer, coming a while later, opens no second home.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(CloudStandIns.runUntil(() -> shadowOf(activity).getNextStartedActivity() != null));
        assertEquals("1.0", standIns.cloud.getSignedPrivacyVersion("alice"));
    }

    /**
     * Local login from the other-login list, on the gateway's Wi-Fi: the gateway's admin password
     * signs in to the gateway alone and opens the home; a wrong one is refused.
     */
    @Test
    public void localLoginSignsInToTheGatewayOnly() throws Exception {
        standIns.stop();
        standIns = CloudStandIns.startOnGatewayWifi();
        LoginActivityV6 activity = Robolectric.buildActivity(LoginActivityV6.class, new Intent()).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_agree_privacy)).setChecked(true);
        EditText password = activity.findViewById(R.id.et_local_pwd);
        assertFalse(password.isShown());
        tapLocalLogin(activity);
        assertTrue(CloudStandIns.idleUntil(password::isShown));

        password.setText("guess");
        activity.findViewById(R.id.button_login).performClick();
        String wrong = activity.getString(com.huawei.netopen.common.R.string.wrong_pw);
        assertTrue(CloudStandIns.idleUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast())));

        // the button takes one click a second
        Thread.sleep(1100);
        password.setText(standIns.gateway.getAdminPassword());
        activity.findViewById(R.id.button_login).performClick();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(ModuleFactory.getSDKService().getLocalTokenManager().isLocalLogin());
        assertTrue(LoginUtil.isLocalLogin());
        assertFalse(standIns.cloud.getRequestedPaths().contains("POST rest/app/consumer/v1/user/action/login"));
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        LoginUtil.setLocalLoginFlag(false);
    }

    /**
     * The home of an account signed in through the platform gets a refresh token from its gateway;
     * local login later, on the gateway's Wi-Fi, gets a local token with it and opens the home
     * without the admin password.
     */
    @Test
    public void localLoginWithTheHomesRefreshTokenNeedsNoPassword() throws Exception {
        standIns.stop();
        standIns = CloudStandIns.startOnGatewayWifi();
        standIns.cloud.addAccount("alice", "s3cret!");
        standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Maple Street");
        CloudStandIns.signIn("alice", "s3cret!");
        org.robolectric.android.controller.ActivityController<LinkHomeMainActivity> home =
            Robolectric.buildActivity(LinkHomeMainActivity.class).setup();
        assertTrue(CloudStandIns.runUntil(() -> !android.text.TextUtils.isEmpty(ModuleFactory.getSDKService()
            .getLocalTokenManager().getRefreshToken(standIns.gateway.getMac()).getRefreshToken())));
        home.pause().stop().destroy();

        LoginActivityV6 activity = Robolectric.buildActivity(LoginActivityV6.class, new Intent()).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_agree_privacy)).setChecked(true);
        tapLocalLogin(activity);
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(activity.findViewById(R.id.et_local_pwd).isShown());
        assertTrue(ModuleFactory.getSDKService().getLocalTokenManager().isLocalLogin());
        ModuleFactory.getSDKService().getLocalTokenManager().setLocalLogin(false);
        LoginUtil.setLocalLoginFlag(false);
    }
}
