package com.huawei.netopen.homenetwork.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SearchGatewayDelegate;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.setting.activity.CreateFamilyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import unnamed.DataHolder;
import unnamed.HomeCardManager;

/**
 * Binding the unbound gateway found on the LAN with its admin password: the binding-mode choice,
 * the password screen (a login to the gateway), the bind dialog (the platform's bind call), home.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ManualBindGatewayActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi();
        standIns.cloud.addAccount("alice", "s3cret!");
        CloudStandIns.signIn("alice", "s3cret!");
        SearchGatewayDelegate.getInstance().setCurrentGateway(null);
    }

    @After
    public void stop() {
        standIns.stop();
    }

    /** The password screen, reached from the bind intent the home builds for the gateway found. */
    private ManualBindGatewayActivity openPasswordScreen() throws InterruptedException {
        SearchedUserGateway[] found = new SearchedUserGateway[1];
        SearchGatewayDelegate.getInstance().searchGateway(RuntimeEnvironment.getApplication(), new Callback<SearchedUserGateway>() {
            @Override
            public void handle(SearchedUserGateway gateway) {
                found[0] = gateway;
            }

            @Override
            public void exception(ActionException e) {
            }
        });
        assertTrue(CloudStandIns.idleUntil(() -> found[0] != null));
        assertEquals(standIns.gateway.getMac(), found[0].getDeviceMac());
        Intent bind = HomeCardManager.createBindingIntent(found[0],
            Robolectric.buildActivity(LinkHomeMainActivity.class).get());
        SelectBindingModeActivity select = Robolectric.buildActivity(SelectBindingModeActivity.class, bind)
            .setup().get();
        select.findViewById(R.id.rl_manual_bind).performClick();

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null));
        assertEquals(ManualBindGatewayActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(ManualBindGatewayActivity.class, next[0]).setup().get();
    }

    private static void submit(ManualBindGatewayActivity manual, String account, String password) {
        ((EditText) manual.findViewById(R.id.et_ont_account)).setText(account);
        ((EditText) manual.findViewById(R.id.et_ont_password)).setText(password);
        manual.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void passwordBindMakesTheGatewayTheAccountsFamily() throws Exception {
        ManualBindGatewayActivity manual = openPasswordScreen();
        submit(manual, "useradmin", "standin-admin");

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(manual).getNextStartedActivity()) != null));
        assertEquals(BindGatewayDialogActivity.class.getName(), next[0].getComponent().getClassName());
        BindGatewayDialogActivity dialog = Robolectric.buildActivity(BindGatewayDialogActivity.class, next[0])
            .setup().get();

        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(dialog).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        String mac = standIns.gateway.getMac();
        String familyId = standIns.cloud.getFamilyOfGateway(mac);
        assertEquals(familyId, AppSharedPreferences.getString("familyID"));
        assertEquals(mac, AppSharedPreferences.getString("mac"));
        assertEquals(mac, DataHolder.getInstance().getUserBean().getBindFamilyMap().get(familyId).getMac());
    }

    /** A gateway another account's family holds: the bind joins that family with the gateway's code. */
    @Test
    public void gatewayOfAnotherFamilyIsJoined() throws Exception {
        standIns.cloud.addAccount("bob", "b0b-pass!");
        String familyId = standIns.cloud.addFamily("bob", standIns.gateway.getMac(), "Bob's home");
        ManualBindGatewayActivity manual = openPasswordScreen();
        submit(manual, "useradmin", "standin-admin");

        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.idleUntil(() -> (next[0] = shadowOf(manual).getNextStartedActivity()) != null));
        BindGatewayDialogActivity dialog = Robolectric.buildActivity(BindGatewayDialogActivity.class, next[0])
            .setup().get();
        // the join takes several calls to the gateway and the cloud: up to 45 s on a loaded machine
        java.util.function.BooleanSupplier home = () -> (next[0] = shadowOf(dialog).getNextStartedActivity()) != null;
        assertTrue(CloudStandIns.runUntil(home) || CloudStandIns.runUntil(home) || CloudStandIns.runUntil(home));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(java.util.Collections.singletonList("alice"), standIns.cloud.getFamilyMembers(familyId));
        // the home opens in the joined family
        assertEquals(familyId, AppSharedPreferences.getString("familyID"));
        assertEquals("Bob's home", AppSharedPreferences.getString("familyName"));
    }

    @Test
    public void wrongGatewayPasswordIsRefusedOnTheScreen() throws Exception {
        ManualBindGatewayActivity manual = openPasswordScreen();
        submit(manual, "useradmin", "guess");

        assertTrue(CloudStandIns.idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(manual.getString(com.huawei.netopen.common.R.string.account_pw_wrong),
            ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manual).getNextStartedActivity());
        assertNull(standIns.cloud.getFamilyOfGateway(standIns.gateway.getMac()));
    }

    /** Creating a family with the gateway's password: the password stays hidden until the eye is tapped. */
    @Test
    public void gatewayPasswordIsHiddenUntilPreviewed() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateFamilyActivity.class).putExtra("isPwdAuth", true);
        CreateFamilyActivity create = Robolectric.buildActivity(CreateFamilyActivity.class, open).setup().get();
        EditText password = create.findViewById(R.id.et_ont_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        create.findViewById(R.id.iv_preview_pw).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }
}
