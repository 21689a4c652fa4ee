package com.huawei.netopen.module.mysetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.support.ModuleManager;
import com.huawei.netopen.module.messagepush.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import unnamed.MessagePushProvider;

/**
 * The notification settings the Me tab opens: the screen shows the cloud's main switch, and
 * turning it off is kept by the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NotificationSwitchTest {
    private SignedInSession session;

    @Before
    public void signIn() throws Exception {
        session = new SignedInSession("gina", "Gina-pass1");
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void mainSwitchTurnedOffIsKeptByTheCloud() throws Exception {
        MessagePushProvider provider = (MessagePushProvider) ModuleManager.getInstance().getProvider(ModuleName.MESSAGE_PUSH.getModuleName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), provider.getActivityClass());
        android.app.Activity screen = Robolectric.buildActivity(provider.getActivityClass(), intent).setup().get();
        CompoundButton main = screen.findViewById(R.id.bt_message_status);
        SignedInSession.await(() -> session.cloud.getRequestedPaths()
            .contains("POST rest/app/consumer/v1/notice-message/notice/query-user-config") && main.isChecked());
        assertTrue(main.isChecked());

        main.performClick();
        SignedInSession.await(() -> "0".equals(session.cloud.getPushSwitch("gina", "MSG_NOTIFY_MAIN_SWITCH")));
        assertEquals("0", session.cloud.getPushSwitch("gina", "MSG_NOTIFY_MAIN_SWITCH"));
        SignedInSession.idle(200);
        assertFalse(main.isChecked());
    }
}
