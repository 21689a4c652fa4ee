package com.huawei.netopen.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.message.MessageTypeActivity;
import com.huawei.netopen.module.setting.activity.BulletinMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre as the home opens it through the settings provider: it lists the kinds of
 * messages, and a row opens the messages of its kind.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageCentreTest {
    @Test
    public void homeOpensTheMessageCentreAndARowOpensItsMessages() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleFactory.getSysSettingModule().goToMessageActivity(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MessageTypeActivity.class.getName(), started.getComponent().getClassName());

        MessageTypeActivity centre = Robolectric.buildActivity(MessageTypeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = centre.findViewById(com.huawei.linkhome.R.id.lv_message_type_refresh);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        List<String> titles = new ArrayList<>();
        View bulletinRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(com.huawei.linkhome.R.id.tv_title);
            if (title != null) {
                titles.add(title.getText().toString());
                if (title.getText().toString().equals(centre.getString(com.huawei.linkhome.R.string.system_bulletin))) {
                    bulletinRow = list.getChildAt(i);
                }
            }
        }
        assertTrue(titles.toString(), titles.contains(centre.getString(com.huawei.linkhome.R.string.system_notification)));
        assertNotNull(titles.toString(), bulletinRow);

        bulletinRow.performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(BulletinMessageActivity.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(BulletinMessageActivity.class, detail).setup();
    }
}
