package com.huawei.netopen.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.ui.activity.BaseHandler;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.setting.presenter.RemoteMessagePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A message the cloud pushes reaches the listener the home registers for remote messages: over the
 * app's socket.io client in its WebSocket service, acknowledged to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushedMessageTest {
    private CloudStandIns standIns;

    private ServiceController<WebsocketService> service;

    private String familyId;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        familyId = standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        CloudStandIns.signIn("alice", "s3cret!");
        // The system creates the declared service when the SDK binds it; here Robolectric does.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), WebsocketService.class);
        bind.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("service declared", RuntimeEnvironment.getApplication().getPackageManager().resolveService(bind, 0));
        service = Robolectric.buildService(WebsocketService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
            new ComponentName(RuntimeEnvironment.getApplication(), WebsocketService.class),
            service.get().onBind(bind));
    }

    @After
    public void stop() {
        // As the home does when it closes; then the service lets go of its socket.
        RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
        if (service != null) {
            service.destroy();
        }
        standIns.stop();
    }

    @Test
    public void pushedMessageReachesTheHomeListenerAndIsAcknowledged() throws Exception {
        List<MessageData> received = new CopyOnWriteArrayList<>();
        AccessUtil.getAccessClass().registerMessage(new CommonCallbackUtil.CommonCallback<MessageData>() {
            @Override
            public void handle(MessageData messageData) {
                received.add(messageData);
            }
        }, new BaseHandler<>(msg -> { }));
        assertTrue("push channel opened", CloudStandIns.idleUntil(() -> standIns.cloud.countPushChannels() == 1));

        String msgId = standIns.cloud.pushMessage(familyId, "ONT_ONLINE", "Gateway online", "The gateway came online");

        assertTrue(CloudStandIns.idleUntil(() -> !received.isEmpty()
            && standIns.cloud.getAcknowledgedMessages().contains(msgId)));
        MessageData message = received.get(0);
        assertEquals("ONT_ONLINE", message.getMsgEvent());
        assertEquals("Gateway online", message.getTitle());
        assertEquals("The gateway came online", message.getMessageContent());
        assertEquals(standIns.gateway.getMac(), message.getOntMac());
    }
}
