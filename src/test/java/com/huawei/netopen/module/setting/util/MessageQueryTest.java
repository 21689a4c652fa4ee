package com.huawei.netopen.module.setting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.Direction;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The messages the platform keeps for the signed-in user's gateway come to the app through the
 * SDK's message service, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageQueryTest {
    private CloudStandIns standIns;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        String familyId = standIns.cloud.addFamily("alice", standIns.gateway.getMac(), "Home");
        standIns.cloud.addMessage(familyId, "event", "Gateway online", "The gateway came online");
        standIns.cloud.addMessage(familyId, "event", "New device", "A phone joined the Wi-Fi");
        CloudStandIns.signIn("alice", "s3cret!");
    }

    @After
    public void stop() {
        standIns.stop();
    }

    @Test
    public void messagesOfTheGatewayAreRead() throws Exception {
        MessageQueryParam param = new MessageQueryParam();
        param.setDirection(Direction.BACK);
        param.setMaxCount(10);
        param.setMessageType(MessageType.EVENT);
        AtomicReference<Object> answer = new AtomicReference<>();
        ModuleFactory.getSDKService().queryMessage(standIns.gateway.getMac(), param,
            new Callback<List<MessageData>>() {
                @Override
                public void handle(List<MessageData> messages) {
                    answer.set(messages);
                }

                @Override
                public void exception(ActionException e) {
                    answer.set(e);
                }
            });
        assertTrue(CloudStandIns.idleUntil(() -> answer.get() != null));
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof List);
        List<?> messages = (List<?>) answer.get();
        assertEquals(2, messages.size());
        assertEquals("New device", ((MessageData) messages.get(0)).getTitle());
        assertEquals("The gateway came online", ((MessageData) messages.get(1)).getMessageContent());
    }

    @Test
    public void queryWithoutDirectionIsRefusedUnsent() throws Exception {
        MessageQueryParam param = new MessageQueryParam();
        param.setMaxCount(10);
        AtomicReference<Object> answer = new AtomicReference<>();
        ModuleFactory.getSDKService().queryMessage(standIns.gateway.getMac(), param,
            new Callback<List<MessageData>>() {
                @Override
                public void handle(List<MessageData> messages) {
                    answer.set(messages);
                }

                @Override
                public void exception(ActionException e) {
                    answer.set(e);
                }
            });
        assertTrue(CloudStandIns.idleUntil(() -> answer.get() != null));
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof ActionException);
        assertEquals("-5", ((ActionException) answer.get()).getErrorCode());
        assertFalse(standIns.cloud.getRequestedPaths().contains("POST rest/app/msgpush/v1/message/queries"));
    }
}
