package com.huawei.netopen.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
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
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FamilyMemberManager;

/**
 * Once the family's members have been read, a pushed message that names a member by the
 * platform's account ID reaches the home with the member's nickname instead.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NicknameMessageTest {
    private CloudStandIns standIns;

    private ServiceController<WebsocketService> service;

    private String familyId;

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("kim", "s3cret!");
        standIns.cloud.addAccount("lee", "s3cret!");
        standIns.cloud.setNickName("kim", "Kim");
        standIns.cloud.setNickName("lee", "Grandpa Lee");
        familyId = standIns.cloud.addFamily("kim", standIns.gateway.getMac(), "Home");
        standIns.cloud.addFamilyMember(familyId, "lee");
        CloudStandIns.signIn("kim", "s3cret!");
        AppSharedPreferences.setString("mac", standIns.gateway.getMac());
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), WebsocketService.class);
        bind.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        service = Robolectric.buildService(WebsocketService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
            new ComponentName(RuntimeEnvironment.getApplication(), WebsocketService.class),
            service.get().onBind(bind));
    }

    @After
    public void stop() {
        // unregistering also forgets the members read
        RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
        if (service != null) {
            service.destroy();
        }
        standIns.stop();
    }

    @Test
    public void memberIdInAPushedMessageIsShownAsTheNickname() throws Exception {
        List<MessageData> received = new CopyOnWriteArrayList<>();
        AccessUtil.getAccessClass().registerMessage(new CommonCallbackUtil.CommonCallback<MessageData>() {
            @Override
            public void handle(MessageData messageData) {
                received.add(messageData);
            }
        }, new BaseHandler<>(msg -> { }));
        assertTrue("push channel opened", CloudStandIns.idleUntil(() -> standIns.cloud.countPushChannels() == 1));
        // the family members screen reads the members
        AtomicBoolean read = new AtomicBoolean();
        FamilyMemberManager.getInstance().queryFamilyMembers((members, success) -> read.set(success));
        assertTrue(CloudStandIns.idleUntil(read::get));

        String leeId = standIns.cloud.getAccountId("lee");
        standIns.cloud.pushMessage(familyId, "JOIN_FAMILY_ACTIVELY", "New member", "Member " + leeId + " joined");

        assertTrue(CloudStandIns.idleUntil(() -> !received.isEmpty()));
        assertEquals("Member Grandpa Lee joined", received.get(0).getMessageContent());
    }
}
