package com.huawei.netopen.module.registeredusers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.module.setting.activity.CreateFamilyVtActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Setting up a new gateway, last step for a logged-in user: the gateway is configured and has
 * registered with the platform, it has no family yet, so the user makes one by binding it with
 * its web password, and the home opens; a gateway already in another account's family leads to
 * asking to join that family.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckGatewayRegisterStatusVtActivityTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.startOnGatewayWifi();
        standIns.cloud.addAccount("alice", "s3cret!");
        CloudStandIns.signIn("alice", "s3cret!");
        AppSharedPreferences.setString("LOCAL_ONT_MAC", standIns.gateway.getMac());
        BaseApplication.getInstance().setGoLocalLogin(false);
        BaseApplication.getInstance().setGoRegister(false);
        BaseApplication.getInstance().setFromReplace(false);
    }

    @After
    public void stop() {
        BaseApplication.getInstance().setGateWayConfigStatus(null);
        standIns.stop();
    }

    @Test
    public void registeredGatewayWithoutFamilyIsBoundToANewFamilyAndTheHomeOpens() throws Exception {
        CheckGatewayRegisterStatusVtActivity check =
            Robolectric.buildActivity(CheckGatewayRegisterStatusVtActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null));
        assertEquals(CreateFamilyVtActivity.class.getName(), next[0].getComponent().getClassName());

        CreateFamilyVtActivity create = Robolectric.buildActivity(CreateFamilyVtActivity.class, next[0]).setup().get();
        ((EditText) create.findViewById(com.huawei.netopen.common.R.id.et_ont_account)).setText("useradmin");
        ((EditText) create.findViewById(com.huawei.netopen.common.R.id.et_ont_password))
            .setText("standin-admin");
        create.findViewById(com.huawei.netopen.common.R.id.button_bind).performClick();

        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(create).getNextStartedActivity()) != null));
        assertEquals(LinkHomeMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(standIns.cloud.getFamilyOfGateway(standIns.gateway.getMac()));
    }

    @Test
    public void gatewayInAnotherAccountsFamilyLeadsToAskingToJoinIt() throws Exception {
        standIns.cloud.addAccount("bob", "b0b-pass!");
        String familyId = standIns.cloud.addFamily("bob", standIns.gateway.getMac(), "Bob's home");
        CheckGatewayRegisterStatusVtActivity check =
            Robolectric.buildActivity(CheckGatewayRegisterStatusVtActivity.class).setup().get();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(check).getNextStartedActivity()) != null));
        assertEquals(OnlyJoinFamilyActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(familyId, next[0].getStringExtra("familyID"));
        assertEquals("bob", next[0].getStringExtra("createUserAccount"));
    }
}
