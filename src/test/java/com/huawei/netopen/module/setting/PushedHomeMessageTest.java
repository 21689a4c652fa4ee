package com.huawei.netopen.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.GridView;

import com.huawei.netopen.homenetwork.home.ui.LinkHomeNetworkActivity;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;
import com.huawei.netopen.module.apconfig.activity.ShadowGifMovie;
import com.huawei.netopen.module.setting.entry.MessageModel;
import com.huawei.netopen.module.setting.presenter.RemoteMessagePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FamilyMessageManager;
import unnamed.MessageTableDao;

/**
 * A message the cloud pushes while the home's network page is open is kept in the home's message
 * list, under its event's title; an event the app has no title for is left out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = ShadowGifMovie.class)
public class PushedHomeMessageTest {
    private CloudStandIns standIns;

    private ServiceController<WebsocketService> service;

    private String familyId;

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("ida", "s3cret!");
        familyId = standIns.cloud.addFamily("ida", standIns.gateway.getMac(), "Maple Street");
        CloudStandIns.signIn("ida", "s3cret!");
        // The system creates the declared service when the SDK binds it; here Robolectric does.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), WebsocketService.class);
        bind.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        service = Robolectric.buildService(WebsocketService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
            new ComponentName(RuntimeEnvironment.getApplication(), WebsocketService.class),
            service.get().onBind(bind));
    }

    @After
    public void stop() {
        // closed, the home's pages stop watching the message store
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        RemoteMessagePresenter.getInstance().unregisterRemoteMessage();
        if (service != null) {
            service.destroy();
        }
        standIns.stop();
    }

    @Test
    public void pushedMessageIsKeptInTheHomesMessageList() throws Exception {
        screens.add(Robolectric.buildActivity(LinkHomeMainActivity.class).setup());
        LinkHomeMainActivity home = (LinkHomeMainActivity) screens.get(0).get();
        GridView cards = home.findViewById(com.huawei.netopen.homenetwork.R.id.family_module_card);
        assertTrue(CloudStandIns.runUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0));
        cards.getAdapter().getView(0, null, cards).performClick();
        Intent[] next = new Intent[1];
        assertTrue(CloudStandIns.runUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        screens.add(Robolectric.buildActivity(LinkHomeNetworkActivity.class, next[0]).setup());
        assertTrue("push channel opened", CloudStandIns.runUntil(() -> standIns.cloud.countPushChannels() == 1));
        // what the home's message list hears of new messages
        List<Map<?, ?>> added = new CopyOnWriteArrayList<>();
        FamilyMessageManager.getInstance().addObserver((store, change) -> {
            if (change instanceof Map && "add".equals(((Map<?, ?>) change).get("operateType"))) {
                added.add((Map<?, ?>) change);
            }
        });

        standIns.cloud.pushMessage(familyId, "NOT_A_KNOWN_EVENT", "Unknown", "Nothing the app can name");
        standIns.cloud.pushMessage(familyId, "GATEWAY_OFFLINE", "Gateway offline", "The gateway went offline");

        assertTrue(CloudStandIns.runUntil(() -> standIns.cloud.getAcknowledgedMessages().size() == 2 && !added.isEmpty()));
        // pushed first, the untitled event has been handled by then
        assertEquals(1, added.size());
        MessageModel kept = MessageTableDao.queryMessageById((String) added.get(0).get("msgId"),
            (String) added.get(0).get("familyId"));
        assertEquals("GATEWAY_OFFLINE", kept.getMsgEvent());
        assertEquals("system", kept.getCategoryType());
        assertEquals("The gateway went offline", kept.getContent());
    }
}
