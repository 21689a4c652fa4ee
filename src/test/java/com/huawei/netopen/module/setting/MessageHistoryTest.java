package com.huawei.netopen.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.setting.activity.HistoryMessageActivity;
import com.huawei.netopen.module.setting.entry.MsgTypeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageTableDao;

/**
 * The message history: the message centre fetches the gateway's messages the platform keeps, and
 * its system notification row opens them, newest first; messages of an event the app has no title
 * for are not listed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageHistoryTest {
    private CloudStandIns standIns;

    private final List<ActivityController<MessageTypeActivity>> centres = new ArrayList<>();

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("hanna", "s3cret!");
        String familyId = standIns.cloud.addFamily("hanna", standIns.gateway.getMac(), "Home");
        standIns.cloud.addEventMessage(familyId, "GATEWAY_OFFLINE", "Gateway offline", "The gateway went offline");
        Thread.sleep(5);
        standIns.cloud.addEventMessage(familyId, "NOT_A_KNOWN_EVENT", "Unknown", "Nothing the app can name");
        Thread.sleep(5);
        standIns.cloud.addEventMessage(familyId, "GATEWAY_ONLINE", "Gateway online", "The gateway is back online");
        CloudStandIns.signIn("hanna", "s3cret!");
        // the home's current gateway
        AppSharedPreferences.setString("mac", standIns.gateway.getMac());
    }

    @After
    public void stop() {
        // closed, the centres stop watching the message store
        for (ActivityController<MessageTypeActivity> centre : centres) {
            centre.pause().stop().destroy();
        }
        standIns.stop();
    }

    @Test
    public void historyListsTheGatewaysMessagesNewestFirst() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleFactory.getSysSettingModule().goToMessageActivity(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        centres.add(Robolectric.buildActivity(MessageTypeActivity.class, started).setup());
        // the centre fetches the messages when it shows; they are kept on the phone
        assertTrue(CloudStandIns.runUntil(() -> !MessageTableDao.queryCategoryMessages("system").isEmpty()));

        // opened again, the centre reads the kinds of messages kept; its system notification row
        // opens their history
        ActivityController<MessageTypeActivity> again = Robolectric.buildActivity(MessageTypeActivity.class, started);
        centres.add(again.setup());
        MessageTypeActivity centre = again.get();
        assertTrue(CloudStandIns.runUntil(() -> ReflectionHelpers.getField(centre, "systemCategory") != null));
        centre.openMessageDetail(MsgTypeEntity.Type.SYSTEM_NOTIFICATION);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(HistoryMessageActivity.class.getName(), opened.getComponent().getClassName());
        HistoryMessageActivity history = Robolectric.buildActivity(HistoryMessageActivity.class, opened).setup().get();
        ListView list = history.findViewById(com.huawei.linkhome.R.id.lv_hiostroy_message);
        assertTrue(CloudStandIns.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));

        List<String> shown = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(((TextView) adapter.getView(i, null, list).findViewById(com.huawei.linkhome.R.id.only_read_cont))
                .getText().toString());
        }
        assertEquals(List.of("The gateway is back online", "The gateway went offline"), shown);
    }
}
