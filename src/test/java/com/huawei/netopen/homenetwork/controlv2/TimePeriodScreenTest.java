package com.huawei.netopen.homenetwork.controlv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.homenetwork.BoundGatewaySession;
import com.huawei.netopen.module.ont.GatewayScreenWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * A device's internet time periods: adding one opens its setting page with the new period's
 * times on the start and end pickers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimePeriodScreenTest {
    private BoundGatewaySession session;

    @Before
    public void setUp() throws Exception {
        session = BoundGatewaySession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /**
     * Adds, from the period list, a period with the setting page's defaults, and waits until the
     * list shows it; the list is returned.
     */
    private ListView addAPeriod(ActivityController<TimePeriodActivity> periods) {
        periods.get().findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(periods.get()).getNextStartedActivity();
        ActivityController<TimePeriodSettingActivity> setting = Robolectric.buildActivity(
            TimePeriodSettingActivity.class, add).setup();
        setting.get().findViewById(R.id.btn_save).performClick();
        // the setting page's result reaches the period list, which sends the period to the gateway
        shadowOf(periods.get()).receiveResult(add, shadowOf(setting.get()).getResultCode(),
            shadowOf(setting.get()).getResultIntent());
        ListView list = periods.get().findViewById(R.id.lv_time_period);
        GatewayScreenWait.await(session, () -> list.getAdapter().getCount() == 1);
        setting.pause().stop().destroy();
        return list;
    }

    @Test
    public void savedPeriodIsKeptOnTheGatewayAndReadBack() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TimePeriodActivity.class)
            .putExtra("mac", "00E0FC0000D1");
        ActivityController<TimePeriodActivity> periods = Robolectric.buildActivity(TimePeriodActivity.class, open).setup();
        addAPeriod(periods);
        periods.pause().stop().destroy();

        // opened again, the page reads the period back from the gateway
        ActivityController<TimePeriodActivity> again = Robolectric.buildActivity(TimePeriodActivity.class, open).setup();
        ListView reread = again.get().findViewById(R.id.lv_time_period);
        GatewayScreenWait.await(session, () -> reread.getAdapter().getCount() == 1);
        assertEquals("23:00", ((unnamed.ControlItem) reread.getAdapter().getItem(0)).getPeriodCfg().getEndTime());
        again.pause().stop().destroy();
    }

    @Test
    public void editingAPeriodInDeleteModeLeavesDeleteMode() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TimePeriodActivity.class)
            .putExtra("mac", "00E0FC0000D1");
        ActivityController<TimePeriodActivity> periods = Robolectric.buildActivity(TimePeriodActivity.class, open).setup();
        ListView list = addAPeriod(periods);

        // in delete mode a tap on the period, a moment later, still opens its setting; saved, the page
        // is back to adding
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        periods.get().findViewById(R.id.iv_top_right).performClick();
        list.performItemClick(null, 0, 0);
        Intent edit = shadowOf(periods.get()).getNextStartedActivity();
        ActivityController<TimePeriodSettingActivity> editing = Robolectric.buildActivity(
            TimePeriodSettingActivity.class, edit).setup();
        editing.get().findViewById(R.id.btn_save).performClick();
        shadowOf(periods.get()).receiveResult(edit, shadowOf(editing.get()).getResultCode(),
            shadowOf(editing.get()).getResultIntent());
        assertEquals(periods.get().getString(R.string.add),
            ((TextView) periods.get().findViewById(R.id.btn_add)).getText().toString());
        editing.pause().stop().destroy();
        periods.pause().stop().destroy();
    }

    @Test
    public void addingAPeriodOpensItsSettingAtSevenToEleven() {
        // as the device's control page opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TimePeriodActivity.class)
            .putExtra("mac", "00E0FC0000D1");
        ActivityController<TimePeriodActivity> periods = Robolectric.buildActivity(TimePeriodActivity.class, open).setup();
        periods.get().findViewById(R.id.btn_add).performClick();

        ActivityController<TimePeriodSettingActivity> setting = Robolectric.buildActivity(
            TimePeriodSettingActivity.class, shadowOf(periods.get()).getNextStartedActivity()).setup();
        assertEquals("07:00", ((HourAndMinutePicker) setting.get().findViewById(R.id.start_time)).getTime());
        assertEquals("23:00", ((HourAndMinutePicker) setting.get().findViewById(R.id.end_time)).getTime());
        setting.pause().stop().destroy();
        periods.pause().stop().destroy();
    }
}
