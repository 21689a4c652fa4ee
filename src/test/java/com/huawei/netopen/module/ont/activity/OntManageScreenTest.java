package com.huawei.netopen.module.ont.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gateway page the gateway module opens shows the gateway's name and state as the gateway
 * reports them (through the cloud), and its restart, once confirmed, reaches the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OntManageScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void gatewayStateIsShownAndConfirmedRestartReachesTheGateway() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleFactory.getOntModule().gotoOntManageActivity(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        OntManageActivity page = Robolectric.buildActivity(OntManageActivity.class, started).setup().get();
        TextView name = page.findViewById(com.huawei.netopen.module.ont.R.id.tv_ont_name);
        TextView state = page.findViewById(com.huawei.netopen.module.ont.R.id.tv_ont_online_state);

        GatewayScreenWait.await(session, () -> "Home gateway".contentEquals(name.getText()));
        assertEquals(page.getString(R.string.online), state.getText().toString());

        page.findViewById(com.huawei.netopen.module.ont.R.id.rl_restart).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.positive_btn).performClick();
        GatewayScreenWait.await(session, () -> session.gateway().getReceivedCommands().contains("HG_COMMAND_REBOOT"));
        assertTrue(!confirm.isShowing());
    }
}
